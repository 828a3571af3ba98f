/*
 * Builds a new PhotoPageSource for the fixed API and query each time the paging library asks, and
 * posts every new source to a LiveData so callers can reach the current source's network state.
 * Because each call makes a fresh source, a reload after invalidation starts again from page 1.
 */
package com.telrotro.photosearch;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import kotlin.jvm.internal.Intrinsics;
import com.telrotro.Model.Photo;
import com.telrotro.photos.PhotoApi;

/**
 * Creates photo search data sources and publishes each one it creates.
 */
public final class PhotoSourceFactory extends DataSource.Factory {
    // Data source references that have been created
    private final MutableLiveData<PhotoPageSource> sourceLiveData = new MutableLiveData<>();
    private final PhotoApi networkEndpoints;
    private final String criteria;

    @Override
    public DataSource<Integer, Photo> create() {
        PhotoPageSource pageSource = new PhotoPageSource(networkEndpoints, criteria);
        // Because postValue is used, observers get the new source asynchronously, after create has
        // already returned it.
        sourceLiveData.postValue(pageSource);
        return pageSource;
    }

    public final MutableLiveData<PhotoPageSource> getSourceLiveData() {
        return sourceLiveData;
    }

    public PhotoSourceFactory(PhotoApi networkEndpoints, String criteria) {
        Intrinsics.checkNotNullParameter(networkEndpoints, "networkEndpoints");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        this.networkEndpoints = networkEndpoints;
        this.criteria = criteria;
    }
}

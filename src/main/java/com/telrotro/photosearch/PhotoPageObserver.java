/*
 * Handles the response for one later page of a photo search. On success it passes the page's
 * photos to the paging callback with the next page key and posts SUCCESS to the source's network
 * state. On an unsuccessful response or an error it posts an error carrying the message. The next
 * key becomes null once the requested key equals the source's lastPage, which stops further loads.
 */
package com.telrotro.photosearch;

import androidx.paging.PageKeyedDataSource;

import com.telrotro.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import com.telrotro.Model.Photo;
import com.telrotro.photos.PhotoSearchResponse;
import com.telrotro.reactive.ResponseObserver;

import java.util.List;

import retrofit2.Response;

/**
 * Photo分页数据源页观察者类
 */
public final class PhotoPageObserver implements ResponseObserver<Response<PhotoSearchResponse>> {
    final PageKeyedDataSource.LoadParams<Integer> params;
    final PhotoPageSource pageSource;
    final PageKeyedDataSource.LoadCallback<Integer, Photo> callback;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Response<PhotoSearchResponse> response) {
        if (response != null && response.isSuccessful()) {
            // With lastPage 5, key 4 gives next key 5 and key 5 gives null; while lastPage is null
            // the key keeps going up by one.
            Integer nextKey = Intrinsics.areEqual(params.key, pageSource.lastPage) ? null
                    : Integer.valueOf(params.key.intValue() + 1);
            PhotoSearchResponse body = response.body();
            List<Photo> items = body != null ? body.getResults() : null;
            // A successful response with no body or no results throws here, before the callback
            // runs.
            Intrinsics.checkNotNull(items);
            callback.onResult(items, nextKey);
            pageSource.getNetworkState().postValue(NetworkState.Companion.getSUCCESS());
        } else {
            pageSource.getNetworkState().postValue(NetworkState.Companion.error(response != null ? response.message() : null));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        pageSource.getNetworkState().postValue(NetworkState.Companion.error(throwable != null ? throwable.getMessage() : null));
    }

    @Override
    public void onComplete() {
    }

    PhotoPageObserver(PageKeyedDataSource.LoadParams<Integer> params, PhotoPageSource pageSource, PageKeyedDataSource.LoadCallback<Integer, Photo> callback) {
        this.params = params;
        this.pageSource = pageSource;
        this.callback = callback;
    }
}

/*
 * Loads photo search results page by page from the network for a fixed query, and publishes
 * LOADING, SUCCESS or an error to a LiveData that observers can watch. loadInitial always fetches
 * page 1, works out lastPage from a response header, and gives the paging callback next key 2.
 * loadAfter then fetches the page named by its key and leaves the result to PhotoPageObserver,
 * which reads lastPage to decide when to stop. Backward loading requests nothing, so pages only
 * grow forward.
 */
package com.telrotro.photosearch;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.telrotro.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import com.telrotro.Model.Photo;
import com.telrotro.photos.PhotoApi;
import com.telrotro.photos.PhotoSearchResponse;
import com.telrotro.reactive.ResponseObserver;
import com.telrotro.res.ApiConfig;

import java.util.List;

import retrofit2.Response;

/**
 * With a PageKeyed data source page index is used to track our state
 */
public final class PhotoPageSource extends PageKeyedDataSource<Integer, Photo> {

    private final PhotoApi networkEndpoints;
    private final String criteria;
    /**
     * Shared with PhotoPageObserver; every update uses postValue, so it may come from any thread
     * and is delivered on the main thread later.
     */
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    /**
     * Last page number for this query, set by loadInitial from the "x-total" header divided by the
     * page size, rounded up. It stays null when the header is missing, and then PhotoPageObserver
     * never ends paging on the key. For example, a total of 95 with a page size of 20 gives 5.
     */
    Integer lastPage;

    public PhotoPageSource(PhotoApi networkEndpoints, String criteria) {
        super();
        Intrinsics.checkNotNullParameter(networkEndpoints, "networkEndpoints");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        this.networkEndpoints = networkEndpoints;
        this.criteria = criteria;
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    /**
     * Starts the query at page 1, using the size the paging library asked for. The access key is
     * read from ApiConfig on each request.
     */
    @Override
    public void loadInitial(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, Photo> itemsCallback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(itemsCallback, "callback");

        networkState.postValue(NetworkState.Companion.getLOADING());
        networkEndpoints.searchPhotos(ApiConfig.INSTANCE.getAccessKey(), criteria, 1, params.requestedLoadSize)
                .subscribe(new ResponseObserver<Response<PhotoSearchResponse>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Response<PhotoSearchResponse> response) {
                        if (response != null && response.isSuccessful()) {
                            // A header value that is not a number makes Integer.parseInt throw
                            // inside onNext.
                            String total = response.headers().get("x-total");
                            // Rounding up keeps any partial page, so a total of 95 at 20 per
                            // page gives lastPage 5.
                            lastPage = total != null
                                    ? Integer.valueOf((Integer.parseInt(total) + params.requestedLoadSize - 1) / params.requestedLoadSize) : null;
                            PhotoSearchResponse body = response.body();
                            List<Photo> items = body != null ? body.getResults() : null;
                            Intrinsics.checkNotNull(items);
                            // There is no previous key for the first page, and next key 2 makes
                            // the paging library call loadAfter with key 2 next.
                            itemsCallback.onResult(items, null, Integer.valueOf(2));
                            getNetworkState().postValue(NetworkState.Companion.getSUCCESS());
                        } else {
                            getNetworkState().postValue(NetworkState.Companion.error(response != null ? response.message() : null));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getNetworkState().postValue(NetworkState.Companion.error(throwable != null ? throwable.getMessage() : null));
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * The initial load passes a null previous key, so no page before 1 is asked for; this method
     * only checks its arguments and never calls the callback.
     */
    @Override
    public void loadBefore(LoadParams<Integer> loadParams, LoadCallback<Integer, Photo> callback) {
        Intrinsics.checkNotNullParameter(loadParams, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public void loadAfter(final LoadParams<Integer> params, final LoadCallback<Integer, Photo> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");

        networkState.postValue(NetworkState.Companion.getLOADING());
        String accessKey = ApiConfig.INSTANCE.getAccessKey();
        // The key is the page number handed on by loadInitial or PhotoPageObserver; a null key
        // throws here, before intValue() is called.
        Intrinsics.checkNotNullExpressionValue(params.key, "key");
        networkEndpoints.searchPhotos(accessKey, criteria, params.key.intValue(), params.requestedLoadSize)
                .subscribe(new PhotoPageObserver(params, this, callback));
    }
}

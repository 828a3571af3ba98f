/*
 * A process-wide singleton built from the application context, so it keeps no activity alive.
 * Requests are GifRequestBuilder runnables run on a pool of three threads, and the main-thread
 * handler is exposed for posting results back. register records the newest request per view, and
 * isActive lets a finished request check, by identity, whether it still owns its view. Views are
 * weak keys, so a discarded view drops its entry.
 */
package com.telrotro.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telrotro.icon.DefaultIconProvider;
import com.telrotro.icon.IconProvider;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GifRequestBuilder requests in the background and remembers, per view, the latest request,
 * so a view recycled for another image drops the result of its older request.
 */
public class ImageManager {

    private static ImageManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Three worker threads; further requests wait in the pool's unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<View, GifRequestBuilder> activeRequests = new WeakHashMap<>();
    private final DiskCache diskCache;
    /**
     * A single provider serves both the placeholder and the error getters.
     */
    private final IconProvider iconProvider = new DefaultIconProvider();

    private ImageManager(Context context) {
        diskCache = new DiskCache(context);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ImageManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageManager(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public IconProvider getPlaceholderBuilder() {
        return iconProvider;
    }

    public IconProvider getErrorBuilder() {
        return iconProvider;
    }

    public boolean hasCachedFile(GifRequestBuilder request) {
        return request.getCacheFile().exists();
    }

    /** Makes the request the one its view shows. */
    public synchronized void register(GifRequestBuilder request) {
        // A later register for the same view replaces this entry, which makes the earlier request
        // inactive.
        activeRequests.put(request.getView(), request);
    }

    public synchronized boolean isActive(GifRequestBuilder request) {
        // Compared by identity, so a different request object never counts; a request with no view
        // is never active.
        return request.getView() != null && activeRequests.get(request.getView()) == request;
    }

    public void enqueue(GifRequestBuilder request) {
        executor.execute(request);
    }

    /** The loader reads local files only: returns the request's file, or null when it is missing. */
    public File download(GifRequestBuilder request) {
        File file = new File(request.getSource());
        return file.exists() ? file : null;
    }
}

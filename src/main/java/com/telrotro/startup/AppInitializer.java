/*
 * A single static entry point that cannot be instantiated. It passes the application context to
 * the analytics holder, starts Fresco once, and then sets the storage paths.
 */
package com.telrotro.startup;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrotro.app.AnalyticsManager;
import com.telrotro.staticData.StaticPath;

/**
 * Starts the libraries that screens use without starting them themselves: the analytics holder,
 * Fresco for the drawee views (on its Java paths: memory chunks in Java buffers and the Java
 * transcoder, so that no native library loads), and the app's folders. Safe to call again.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context) {
        // Only the application context reaches the libraries, so an activity passed in is not held
        // by them.
        Context app = context.getApplicationContext();
        AnalyticsManager.Companion.getInstance().init(app, FirebaseAnalytics.getInstance(app));
        // Fresco is configured only on the first call; later calls leave the existing pipeline
        // untouched.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        }
        // Touching StaticPath also runs its static block, so on the first call the paths are built
        // and the folders made twice, with the same result.
        StaticPath.checkAPILevel();
    }
}

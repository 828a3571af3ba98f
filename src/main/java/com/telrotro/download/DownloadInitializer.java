/*
 * Keeps one shared download configuration: the single instance starts with the builder's default
 * config, init swaps in a new one, and getConfig returns whichever was set last.
 */
package com.telrotro.download;

import android.content.Context;

/**
 * Holds the configuration given to Downloader.initialize; defaults apply until then.
 */
public class DownloadInitializer {
   private static final DownloadInitializer INSTANCE = new DownloadInitializer();
   private DownloadConfig config = DownloadConfig.builder().build();

   public static DownloadInitializer getInstance() {
      return INSTANCE;
   }

   public void init(Context context, DownloadConfig config) {
      this.config = config;
   }

   public DownloadConfig getConfig() {
      return config;
   }
}

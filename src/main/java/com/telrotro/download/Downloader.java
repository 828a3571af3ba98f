/*
 * initialize passes context and config to the initializer first, and only then calls
 * DownloadEngine.initialize. shutdown and cancel go straight to the DownloadEngine singleton,
 * while createRequest only constructs a DownloadRequest.
 */
package com.telrotro.download;

import android.content.Context;

/**
 * Static facade over the engine and the initializer.
 */
public abstract class Downloader {
   public static void shutdown() {
      DownloadEngine.getInstance().shutdown();
   }

   public static void cancel(int downloadId) {
      DownloadEngine.getInstance().cancel(downloadId);
   }

   public static DownloadRequest createRequest(String url, String dirPath, String fileName) {
      return new DownloadRequest(url, dirPath, fileName);
   }

   public static void initialize(Context context, DownloadConfig config) {
      DownloadInitializer.getInstance().init(context, config);
      DownloadEngine.initialize();
   }
}

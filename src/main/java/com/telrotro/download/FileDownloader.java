/*
 * Adapts DownloadRequest to a three-method callback. getProcess becomes the byte-progress
 * listener, completion maps to getResult and any DownloadError maps to getError. The returned int
 * is the engine's download id.
 */
package com.telrotro.download;

import android.content.Context;

/**
 * One-call download with a three-method callback, on the same engine as DownloadRequest.
 */
public class FileDownloader {

   public interface DownloadCallback {
      void getProcess(long downloadedBytes, long totalBytes);

      void getResult();

      void getError();
   }

   public static int download(Context context, String url, String dirPath, String fileName, DownloadCallback callback) {
      return DownloadRequest.create(url, dirPath, fileName)
            .setProgressListener(callback::getProcess)
            .start(new DownloadListener() {
               @Override
               public void onDownloadComplete() {
                  callback.getResult();
               }

               @Override
               public void onError(DownloadError error) {
                  // The DownloadError is not passed on; callers only learn that the download
                  // failed.
                  callback.getError();
               }
            });
   }
}

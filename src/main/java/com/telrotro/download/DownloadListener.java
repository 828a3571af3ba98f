/*
 * Callback pair: one method for success and one that receives a DownloadError on failure.
 */
package com.telrotro.download;

public interface DownloadListener {
   void onDownloadComplete();

   void onError(DownloadError error);
}

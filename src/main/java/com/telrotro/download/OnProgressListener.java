/*
 * Callback that receives a DownloadProgress; its single method allows lambda implementations.
 */
package com.telrotro.download;

public interface OnProgressListener {
   void onProgress(DownloadProgress progress);
}

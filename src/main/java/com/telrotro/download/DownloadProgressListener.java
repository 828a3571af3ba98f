/*
 * Callback that receives the two raw byte counts instead of a DownloadProgress object.
 */
package com.telrotro.download;

/**
 * Progress as two numbers; totalBytes is -1 when the server gives no size.
 */
public interface DownloadProgressListener {
   void onProgress(long downloadedBytes, long totalBytes);
}

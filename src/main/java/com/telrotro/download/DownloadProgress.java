/*
 * Immutable snapshot of byte counts: both fields are final and set once in the constructor, so a
 * value that has been passed on never changes.
 */
package com.telrotro.download;

/**
 * Bytes written so far and the expected size (-1 when the server gives none).
 */
public class DownloadProgress {
   public final long currentBytes;
   public final long totalBytes;

   public DownloadProgress(long currentBytes, long totalBytes) {
      this.currentBytes = currentBytes;
      this.totalBytes = totalBytes;
   }
}

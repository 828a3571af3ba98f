/*
 * Seven lifecycle states a download can report, from QUEUED to UNKNOWN.
 */
package com.telrotro.download;

public enum DownloadStatus {
   QUEUED,
   RUNNING,
   PAUSED,
   COMPLETED,
   CANCELLED,
   FAILED,
   UNKNOWN
}

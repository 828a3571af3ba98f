/*
 * No-argument callback covering both start and resume; its single method makes it
 * lambda-compatible.
 */
package com.telrotro.download;

public interface OnStartListener {
   void onStartOrResume();
}

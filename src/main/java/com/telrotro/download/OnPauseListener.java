/*
 * No-argument callback interface for pausing; its single method makes it lambda-compatible.
 */
package com.telrotro.download;

public interface OnPauseListener {
   void onPause();
}

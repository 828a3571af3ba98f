/*
 * No-argument callback interface for cancellation; its single method makes it lambda-compatible.
 */
package com.telrotro.download;

public interface OnCancelListener {
   void onCancel();
}

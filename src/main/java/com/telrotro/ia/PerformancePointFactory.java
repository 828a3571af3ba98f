/*
 * Wraps the MediaCodecInfo video PerformancePoint constructor in a static method, passing width,
 * height and frame rate straight through, so each call yields a new point.
 */
package com.telrotro.ia;

import android.media.MediaCodecInfo;

public abstract class PerformancePointFactory {

  public static MediaCodecInfo.VideoCapabilities.PerformancePoint create(int width, int height, int frameRate) {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
  }
}

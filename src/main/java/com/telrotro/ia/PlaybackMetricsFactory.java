/*
 * Hands out a new PlaybackMetrics builder from android.media.metrics on every static create call.
 */
package com.telrotro.ia;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsFactory {

  public static PlaybackMetrics.Builder create() {
    return new PlaybackMetrics.Builder();
  }
}

/*
 * Hands out a new PlaybackErrorEvent builder from android.media.metrics on every static create
 * call.
 */
package com.telrotro.ia;

import android.media.metrics.PlaybackErrorEvent;

public abstract class PlaybackErrorEventFactory {

  public static PlaybackErrorEvent.Builder create() {
    return new PlaybackErrorEvent.Builder();
  }
}

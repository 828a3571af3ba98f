/*
 * Hands out a new PlaybackStateEvent builder from android.media.metrics on every static create
 * call.
 */
package com.telrotro.ia;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateEventFactory {

  public static PlaybackStateEvent.Builder create() {
    return new PlaybackStateEvent.Builder();
  }
}

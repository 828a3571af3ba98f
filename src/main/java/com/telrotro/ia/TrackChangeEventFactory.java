/*
 * Builds a new TrackChangeEvent builder on each call, passing the given track type unchanged.
 */
package com.telrotro.ia;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEventFactory {

  public static TrackChangeEvent.Builder create(int type) {
    return new TrackChangeEvent.Builder(type);
  }
}

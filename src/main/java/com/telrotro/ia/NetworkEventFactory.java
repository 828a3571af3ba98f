/*
 * Hands out a new android.media.metrics NetworkEvent builder on every static create call.
 */
package com.telrotro.ia;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventFactory {

  public static NetworkEvent.Builder create() {
    return new NetworkEvent.Builder();
  }
}

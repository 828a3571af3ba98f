/*
 * Creates a new platform CloseGuard on each call through a single static factory.
 */
package com.telrotro.closeguard;

import android.util.CloseGuard;

public abstract class CloseGuards {
   public static CloseGuard createCloseGuard() {
      return new CloseGuard();
   }
}

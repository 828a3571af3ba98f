package com.telrotro.helpers;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Handler that holds its owner only weakly, so it does not keep the owner alive. */
public abstract class ContextHandler extends Handler {
   private final WeakReference<Object> mOwnerInstanceRef;

   public ContextHandler(Object ownerInstance) {
      // Binds to the calling thread's looper, so that thread must already have one.
      this(ownerInstance, Looper.myLooper());
   }

   public ContextHandler(Object ownerInstance, Looper looper) {
      super(looper);
      this.mOwnerInstanceRef = new WeakReference<>(ownerInstance);
   }

   /**
    * Returns null once the owner has been collected; callers must check before use.
    */
   public Object getOwnerInstance() {
      return this.mOwnerInstanceRef.get();
   }
}

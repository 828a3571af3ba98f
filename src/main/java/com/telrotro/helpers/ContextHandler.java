package com.telrotro.helpers;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Handler that holds its owner only weakly, so it does not keep the owner alive. */
public abstract class ContextHandler<T> extends Handler {
   private final WeakReference<T> mOwnerInstanceRef;

   public ContextHandler(T ownerInstance) {
      // Binds to the calling thread's looper, so that thread must already have one.
      this(ownerInstance, Looper.myLooper());
   }

   public ContextHandler(T ownerInstance, Looper looper) {
      super(looper);
      this.mOwnerInstanceRef = new WeakReference<>(ownerInstance);
   }

   /**
    * Returns null once the owner has been collected; callers must check before use.
    */
   public T getOwnerInstance() {
      return this.mOwnerInstanceRef.get();
   }
}

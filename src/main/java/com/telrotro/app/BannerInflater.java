/*
 * Inflates the shimmer item layout with the activity's inflater, lets a caller's function adjust
 * the binding, and returns the root view. inflateRootDefault puts in the no-op customizer when
 * mask bit 0 is set, then delegates.
 */
package com.telrotro.app;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.telrotro.z4.ShimmerItemBinding;

import kotlin.jvm.functions.Function1;

public abstract class BannerInflater {
   /**
    * marker is never read. With mask 1 the given function1 is ignored.
    */
   public static ViewGroup inflateRootDefault(FragmentActivity activity, Function1 function1, int mask, Object marker) {
      // Bit 0 of the mask means no customization was passed, so the no-op one is used.
      if ((mask & 1) != 0) {
         function1 = NoOpCustomizer.INSTANCE;
      }

      return inflateRoot(activity, function1);
   }

   public static final ViewGroup inflateRoot(FragmentActivity $this$inflateRoot, Function1 customization) {
      ShimmerItemBinding binding = ShimmerItemBinding.inflate($this$inflateRoot.getLayoutInflater());
      // Customization runs on the binding before its root is returned.
      customization.invoke(binding);
      return binding.getRoot();
   }
}

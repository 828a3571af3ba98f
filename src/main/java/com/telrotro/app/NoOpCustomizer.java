/*
 * A shared stateless customizer that BannerInflater uses when no customization is passed. It casts
 * its argument to ShimmerItemBinding, changes nothing, and returns Unit.
 */
package com.telrotro.app;

import com.telrotro.z4.ShimmerItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpCustomizer extends Lambda implements Function1 {
   public static final NoOpCustomizer INSTANCE = new NoOpCustomizer();

   NoOpCustomizer() {
      // Arity one, matching Function1.
      super(1);
   }

   public final void noOp(ShimmerItemBinding $this$null) {
   }

   @Override
   public Object invoke(Object $this$null) {
      this.noOp((ShimmerItemBinding) $this$null);
      return Unit.INSTANCE;
   }
}

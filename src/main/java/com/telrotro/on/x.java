/*
 * Obtains a d2 from a factory and turns a factory failure into a rethrow of that same throwable.
 * When no cause exists, it throws the IllegalStateException from d instead. Because the flag a is
 * fixed to false, method a never returns a y.
 */
package com.telrotro.on;

import com.telrotro.jn.d2;

import java.util.List;

public abstract class x {
   private static final boolean a;

   static {
      a = false;
   }

   static final y a(Throwable cause, String hint) {
      try {
         if (a) {
            return new y(cause, hint);
         } else if (cause != null) {
            throw cause;
         } else {
            d();
            throw new com.telrotro.km.e();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   static y withDefaults(Throwable cause, String hint, int mask, Object unused) {
      // Bit 1 of mask drops the cause and bit 2 drops the hint. For example, mask 3 passes two
      // nulls, so d throws.
      return a((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : hint);
   }

   public static final boolean c(d2 dispatcher) {
      return dispatcher.G0() instanceof y;
   }

   public static final Void d() {
      throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
   }

   public static final d2 e(v factory, List factories) {
      d2 dispatcher;
      try {
         dispatcher = factory.b(factories);
      } catch (Throwable thrown) {
         // On failure, the factory's a() value becomes the hint, and the throwable itself is
         // rethrown unchanged.
         dispatcher = a(thrown, factory.a());
      }
      return dispatcher;
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the original object is thrown as it is, checked or not.
      throw (T) thrown;
   }
}

/*
 * Wraps an undelivered element handler so that a cancellation runs it with the element. Any
 * throwable the handler raises is collected into an s0, which is passed to com.telrotro.jn.i0.a
 * together with the given context.
 */
package com.telrotro.on;

public abstract class z {
   public static final com.telrotro.xm.l a(final com.telrotro.xm.l onUndeliveredElement, final Object element, final com.telrotro.om.g context) {
      // Calls the undelivered element handler when invoked with a cancellation cause.
      final class CancelHandler extends com.telrotro.ym.n implements com.telrotro.xm.l {
         @Override
         public Object invoke(Object cause) {
            // The cancellation cause is not used: the handler only ever sees the element.
            invoke((Throwable) cause);
            return com.telrotro.km.w.a;
         }

         public final void invoke(Throwable cause) {
            z.b(onUndeliveredElement, element, context);
         }

         CancelHandler() {
            super(1);
         }
      }
      return new CancelHandler();
   }

   public static final void b(com.telrotro.xm.l onUndeliveredElement, Object element, com.telrotro.om.g context) {
      s0 exception = c(onUndeliveredElement, element, null);
      if (exception != null) {
         com.telrotro.jn.i0.a(context, exception);
      }
   }

   public static final s0 c(com.telrotro.xm.l onUndeliveredElement, Object element, s0 exception) {
      try {
         onUndeliveredElement.invoke(element);
      } catch (Throwable thrown) {
         // A new s0 is built when none exists yet or when the existing one already wraps this same
         // throwable. Otherwise the throwable goes to com.telrotro.km.a.a with the existing s0,
         // which is then returned.
         if (exception == null || exception.getCause() == thrown) {
            return new s0("Exception in undelivered element handler for " + element, thrown);
         }
         com.telrotro.km.a.a(exception, thrown);
      }
      // If the handler returns normally, the passed exception comes back unchanged, which is null
      // when called from b.
      return exception;
   }

   public static s0 d(com.telrotro.xm.l onUndeliveredElement, Object element, s0 exception, int mask, Object unused) {
      // Bit 2 of mask drops the passed exception to null.
      return c(onUndeliveredElement, element, (mask & 2) != 0 ? null : exception);
   }
}

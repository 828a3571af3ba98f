package com.telrotro.predraw;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tenor.android.core.weakref.WeakRefObject;

/**
 * A {@link WeakRefObject} that wraps the given {@link View} and implements
 * {@link android.view.ViewTreeObserver.OnPreDrawListener OnPreDrawListener} and fires the
 * callback only when the referenced {@link View view}'s observer is alive.
 */
public abstract class WeakPreDrawListener extends WeakRefObject<View>
  implements ViewTreeObserver.OnPreDrawListener {

  /**
   * Constructor.
   *
   * @param view the {@link View} that will be referenced.
   */
  public WeakPreDrawListener(View view) {
    super(view);
  }

  /**
   * Returning false cancels the current draw pass, which happens when the view is gone or the
   * observer is dead.
   */
  public boolean onPreDraw() {
    // The listener removes itself from the observer before the callback runs.

    if (!hasRef()) {
      return false;
    } else {
      final ViewTreeObserver viewTreeObserver = WeakPreDrawListener.this.getWeakRef().get().getViewTreeObserver();
      // Because of short-circuiting, a dead observer returns false and leaves the listener
      // registered. Removal always precedes shouldDraw, so shouldDraw runs at most once per
      // registration.
      return viewTreeObserver != null && viewTreeObserver.isAlive() && unregisterOnPreDrawListener(viewTreeObserver) && shouldDraw(WeakPreDrawListener.this.getWeakRef().get());
    }

  }

  public abstract boolean shouldDraw(View weakView);

  /**
   * Always returns true so the removal can sit inside the && chain.
   */
  private boolean unregisterOnPreDrawListener(ViewTreeObserver viewTreeObserver) {
    viewTreeObserver.removeOnPreDrawListener(this);
    return true;
  }

}

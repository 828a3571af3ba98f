/*
 * Builds the show and hide animations, each as one AnimationSet whose alpha and scale parts run
 * together for 200 ms around the view's centre. Show fades 0 to 1 while growing from 90% to 100%;
 * hide runs the reverse. Both keep their final frame after ending.
 */
package com.telrotro.dialog;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Show and hide animations of the keyboard dialogs: a quick fade with a slight zoom.
 */
public abstract class DialogAnimations {

    public static AnimationSet createShowAnimation(Context context) {
        return create(0f, 1f, 0.9f, 1f);
    }

    public static AnimationSet createHideAnimation(Context context) {
        return create(1f, 0f, 1f, 0.9f);
    }

    private static AnimationSet create(float fromAlpha, float toAlpha, float fromScale, float toScale) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(200);
        // With fillAfter, a hidden view stays at alpha 0 and 90% scale until another animation
        // runs.
        set.setFillAfter(true);
        return set;
    }
}

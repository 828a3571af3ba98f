/*
 * Runs a float animation from 0 to 1 with a caller-chosen interpolator and forwards its lifecycle
 * and per-frame updates to one AnimationListener. start sets the duration and then runs the
 * animator. Animator callbacks map to listener calls: start goes to cancel, each frame goes to
 * onProgress, and both cancel and end go to onEnd.
 */
package com.telrotro.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class AnimationDriver implements AnimationController,
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * A no-op default, so callbacks arriving before setListener never hit a null listener.
     */
    private AnimationListener listener = new AnimationListener() {
        @Override
        public void cancel() {

        }

        @Override
        public void onProgress(float progress) {

        }

        @Override
        public void onEnd() {

        }
    };
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);


    public AnimationDriver(Interpolator interpolator) {
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void setListener(AnimationListener listener) {
        // A null argument is ignored and the previous listener is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void start(long durationMillis) {
        // Zero is accepted as is, so start(0) finishes at once. start(-5) runs for 150 ms.
        if (durationMillis >= 0) {
            animator.setDuration(durationMillis);
        } else {
            // negative durations fall back to 150 ms
            animator.setDuration(150L);
        }
        animator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // ValueAnimator also calls onAnimationEnd after onAnimationCancel, so a cancelled run
        // reaches onEnd twice.
        listener.onEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The listener's cancel is invoked when a run begins, not when it is cancelled.
        listener.cancel();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Passes the fraction after the constructor's interpolator has been applied.
        listener.onProgress(animation.getAnimatedFraction());
    }
}

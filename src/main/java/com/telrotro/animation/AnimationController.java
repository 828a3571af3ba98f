package com.telrotro.animation;

/**
 * Starts and cancels a timed animation that reports its progress to one listener.
 */
public interface AnimationController {
    void cancel();

    void setListener(AnimationListener listener);

    void start(long durationMillis);
}

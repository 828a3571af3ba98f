package com.telrotro.animation;

/**
 * Receives callbacks from AnimationDriver: cancel when a run starts, onProgress on each frame, and
 * onEnd on finish or cancel.
 */
public interface AnimationListener {
    void cancel();

    void onProgress(float progress);

    void onEnd();
}

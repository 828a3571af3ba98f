/*
 * Holds the start, end and offset animations of a merge-paths shape and passes their changes on to
 * registered listeners. The constructor adds all three animations to the layer and listens to each
 * of them. A change to any of them therefore reaches onValueChanged, which forwards it to every
 * listener added through addListener. The getters expose the animations and the merge mode to
 * other content, such as PathContent, which registers itself here.
 */
package com.telrotro.z1;

import java.util.ArrayList;
import java.util.List;

import com.telrotro.e2.MergePathsData;
import com.telrotro.f2.AnimatableLayer;

public class MergePaths implements ContentNode, com.telrotro.a2.BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final MergePathsData.MergeMode mergeMode;
    private final com.telrotro.a2.BaseKeyframeAnimation endAnimation;
    private final com.telrotro.a2.BaseKeyframeAnimation startAnimation;
    private final com.telrotro.a2.BaseKeyframeAnimation offsetAnimation;

    private final List<com.telrotro.a2.BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public MergePaths(AnimatableLayer layer, MergePathsData MergePathsData) {
        name = MergePathsData.getName();
        hidden = MergePathsData.isHidden();
        mergeMode = MergePathsData.getMergeMode();
        endAnimation = MergePathsData.getEnd().createAnimation();
        startAnimation = MergePathsData.getStart().createAnimation();
        offsetAnimation = MergePathsData.getOffset().createAnimation();
        layer.addAnimation(endAnimation);
        layer.addAnimation(startAnimation);
        layer.addAnimation(offsetAnimation);
        endAnimation.addUpdateListener(this);
        startAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Listeners are called in the order they were added; the list keeps duplicates, so a
        // listener added twice is called twice.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<ContentNode> contentNodes, List<ContentNode> contentNodes1) {

    }

    /**
     * Package-private; PathContent calls it when it takes over a merge paths node in
     * SIMULTANEOUSLY mode.
     */
    void addListener(com.telrotro.a2.BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public com.telrotro.a2.BaseKeyframeAnimation getStartAnimation() {
        return startAnimation;
    }

    public com.telrotro.a2.BaseKeyframeAnimation getOffsetAnimation() {
        return offsetAnimation;
    }

    public com.telrotro.a2.BaseKeyframeAnimation getEndAnimation() {
        return endAnimation;
    }

    MergePathsData.MergeMode getMergeMode() {
        return mergeMode;
    }

    public boolean isHidden() {
        return hidden;
    }
}

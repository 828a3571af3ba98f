/*
 * Turns an animated shape into an android Path, caching the result until the shape or a linked
 * merge paths node changes. Value changes from the shape animation or from registered MergePaths
 * mark the cache stale and invalidate the drawable. getPath then rebuilds the path lazily on its
 * next call. The merge helper and the shape modifiers take effect only after setContents, since
 * that is where they are wired up.
 */
package com.telrotro.z1;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.telrotro.a2.BaseKeyframeAnimation.AnimationListener;
import com.telrotro.a2.ShapeKeyframeAnimation;
import com.telrotro.e2.MergePathsData;
import com.telrotro.e2.ShapeContentData;
import com.telrotro.f2.AnimatableLayer;

import java.util.ArrayList;
import java.util.List;

public class PathContent implements Content, AnimationListener {
    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;
    private final ShapeKeyframeAnimation pathAnimation;

    private final Path path = new Path();
    private final MergePathsHelper mergePathsHelper = new MergePathsHelper();

    /**
     * Cache flag: true means path matches the current animation value; markDirty clears it.
     */
    private boolean pathValid;

    public PathContent(LottieDrawable lottieDrawable, AnimatableLayer layer, ShapeContentData ShapeContentData) {
        name = ShapeContentData.getName();
        hidden = ShapeContentData.isHidden();
        drawable = lottieDrawable;
        pathAnimation = ShapeContentData.getShapePath().createAnimation();
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    private void markDirty() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        markDirty();
    }

    @Override
    public void setContents(List<ContentNode> contentNodes, List<ContentNode> contentNodes1) {
        // Stays null when no modifier is found, and null is then what setShapeModifiers receives.
        List<PathModifier> pathModifierList = null;
        for (int i = 0; i < contentNodes.size(); i++) {
            ContentNode contentNode = contentNodes.get(i);
            // Simultaneous merge paths go to the helper, path modifiers to the shape animation
            if (contentNode instanceof MergePaths) {
                MergePaths mergePaths = (MergePaths) contentNode;
                if (mergePaths.getMergeMode() == MergePathsData.MergeMode.SIMULTANEOUSLY) {
                    mergePathsHelper.addMergePaths(mergePaths);
                    mergePaths.addListener(this);
                    continue;
                }
            }
            // A MergePaths in another mode reaches this check and is kept only if it is also a
            // PathModifier.
            if (contentNode instanceof PathModifier) {
                if (pathModifierList == null) {
                    pathModifierList = new ArrayList<>();
                }
                pathModifierList.add((PathModifier) contentNode);
            }
        }
        pathAnimation.setShapeModifiers(pathModifierList);

    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }
        path.reset();
        if (hidden) {
            pathValid = true;
            return path;
        }

        Path path1 = (Path) pathAnimation.getValue();
        // An empty path is returned without setting pathValid, so the next call tries the
        // animation value again.
        if (path1 == null) {
            return path;
        }
        path.set(path1);
        path.setFillType(Path.FillType.EVEN_ODD);
        // The helper works on path, a copy made by set, so the Path held by the animation is left
        // untouched.
        mergePathsHelper.apply(path);
        pathValid = true;
        return path;
    }
}

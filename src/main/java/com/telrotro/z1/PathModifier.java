/*
 * Lets a content node transform one ShapeData into another.
 */
package com.telrotro.z1;

import com.telrotro.e2.ShapeData;

public interface PathModifier extends ContentNode {
    ShapeData modifyPath(ShapeData shapeData);
}

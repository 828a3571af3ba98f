package com.telrotro.r4;

import com.bumptech.glide.load.engine.Resource;
import com.telrotro.u3.Svg;

/**
 * A size of 1 makes the cache count every SVG as one unit regardless of its complexity.
 */
public class SvgResource implements Resource<Svg> {
    private final Svg svg;

    public SvgResource(Svg svg) {
        this.svg = svg;
    }

    @Override
    public Class<Svg> getResourceClass() {
        return Svg.class;
    }

    @Override
    public Svg get() {
        return svg;
    }

    @Override
    public int getSize() {
        return 1; // Every SVG reports the same fixed size
    }

    @Override
    public void recycle() {
        // Nothing to recycle for SVG
    }
}

/*
 * Decodes a raw input stream into an Svg for Glide. The interface methods decode and handles only
 * delegate to decodeStream and handlesStream.
 */
package com.telrotro.r4;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.telrotro.u3.Svg;
import com.telrotro.u3.SvgParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, Svg> {

    /**
     * Width, height and options are ignored, so the whole stream is parsed at the SVG's own size.
     */
    public Resource<Svg> decodeStream(InputStream source, int width, int height, Options options) throws IOException {
        try {
            Svg svg = Svg.fromInputStream(source);
            return new SvgResource(svg);
        } catch (SvgParseException e) {
            // A parse error is rethrown as IOException, the checked type decode may throw, with
            // the original kept as its cause.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    public boolean handlesStream(InputStream source, Options options) {
        return true; // Every stream is accepted
    }

    @Override
    public Resource<Svg> decode(InputStream source, int width, int height, Options options) throws IOException {
        return decodeStream(source, width, height, options);
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        return handlesStream(source, options);
    }
}

/*
 * Adds SVG support to Glide. SvgDecoder turns an InputStream into an Svg object, and
 * SvgDrawableTranscoder turns that Svg into a PictureDrawable, so a load that asks for
 * PictureDrawable can be served from raw SVG bytes.
 */
package com.dalnevan.keyboard.in.keyboard.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.telrotro.r4.SvgDecoder;
import com.telrotro.r4.SvgDrawableTranscoder;
import com.telrotro.u3.Svg;

import java.io.InputStream;

/**
 * object : This is add svg images support in glide
 */

@GlideModule
public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append puts the SVG decoder after any decoders already registered for InputStream, while
        // register binds the single Svg-to-PictureDrawable transcoding step.
        registry
                .register(Svg.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, Svg.class, new SvgDecoder());
    }
}

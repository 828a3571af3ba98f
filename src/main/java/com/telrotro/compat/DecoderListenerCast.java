/*
 * Unchecked cast of any object to OnHeaderDecodedListener; null passes through, and a wrong type
 * throws ClassCastException.
 */
package com.telrotro.compat;

import android.graphics.ImageDecoder;

public abstract class DecoderListenerCast {
    public static ImageDecoder.OnHeaderDecodedListener toHeaderDecodedListener(Object object) {
        return (ImageDecoder.OnHeaderDecodedListener) object;
    }
}

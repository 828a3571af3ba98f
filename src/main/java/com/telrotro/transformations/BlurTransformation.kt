/*
 * Blurs by downscaling and then upscaling with filtering, and returns a bitmap at the source's
 * size whatever outWidth and outHeight are.
 */
package com.telrotro.transformations

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Glide transformation that blurs an image by shrinking it by radius and scaling it back up. */
class BlurTransformation(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A 400 x 300 image with radius 8 shrinks to 50 x 37; maxOf keeps each side at least 1 px.
        val small = Bitmap.createScaledBitmap(
            toTransform, maxOf(1, toTransform.width / radius), maxOf(1, toTransform.height / radius), true
        )
        return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the cache key, so images blurred with different radii are cached
        // separately.
        messageDigest.update("BlurTransformation$radius".toByteArray())
    }
}

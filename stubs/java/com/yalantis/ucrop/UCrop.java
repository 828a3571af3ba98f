/* Stands in for the uCrop library (com.yalantis:ucrop, not on the class path here): the members the
 * app calls. The crop is done for real by UCropActivity: the picture cut to the aspect ratio around
 * its centre, scaled down to the largest result size, written as JPEG to the destination. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Intent extras = new Intent();

    private UCrop(Uri source, Uri destination) {
        extras.putExtra(EXTRA_INPUT_URI, source);
        extras.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putExtras(options.extras);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putExtra("maxWidth", width);
        extras.putExtra("maxHeight", height);
        return this;
    }

    /** Starts the crop; the result comes to the activity's onActivityResult with REQUEST_CROP. */
    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        final android.os.Bundle extras = new android.os.Bundle();

        public void setCompressionQuality(int quality) {
            extras.putInt("quality", quality);
        }

        public void withAspectRatio(float x, float y) {
            extras.putFloat("aspectX", x);
            extras.putFloat("aspectY", y);
        }

        public void setMaxBitmapSize(int size) {
            extras.putInt("maxBitmapSize", size);
        }
    }
}

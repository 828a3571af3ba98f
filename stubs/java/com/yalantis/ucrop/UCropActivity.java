/* Stands in for the uCrop library's crop screen (see UCrop): crops without asking and returns the written file's address
 * (a file: address when the destination is a path). */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap = crop(decode(source, in.getIntExtra("maxBitmapSize", 4096)),
                    in.getFloatExtra("aspectX", 0), in.getFloatExtra("aspectY", 0));
            int maxW = in.getIntExtra("maxWidth", 0), maxH = in.getIntExtra("maxHeight", 0);
            if (maxW > 0 && maxH > 0 && (bitmap.getWidth() > maxW || bitmap.getHeight() > maxH)) {
                float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            try (OutputStream out = open(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra("quality", 90), out);
            }
            Uri written = output.getScheme() == null ? Uri.fromFile(new File(output.getPath())) : output;
            // Only the output address is returned here; the library's crop screen also puts the
            // crop's aspect ratio, size and offsets in the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, written));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }

    private Bitmap decode(Uri uri, int maxSize) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream s = read(uri)) {
            BitmapFactory.decodeStream(s, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSize) o.inSampleSize *= 2;
        try (InputStream s = read(uri)) {
            Bitmap b = BitmapFactory.decodeStream(s, null, o);
            if (b == null) throw new IllegalArgumentException("not a picture: " + uri);
            return b;
        }
    }

    /** The largest part of the picture with the aspect ratio x:y, around its centre. */
    private static Bitmap crop(Bitmap b, float x, float y) {
        if (x <= 0 || y <= 0) return b;
        int w = b.getWidth(), h = Math.round(w * y / x);
        if (h > b.getHeight()) {
            h = b.getHeight();
            w = Math.max(1, Math.round(h * x / y));
        }
        return Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, Math.max(1, h));
    }

    private InputStream read(Uri uri) throws Exception {
        return uri.getScheme() == null ? new java.io.FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private OutputStream open(Uri uri) throws Exception {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            file.getParentFile().mkdirs();
            return new FileOutputStream(file);
        }
        return getContentResolver().openOutputStream(uri);
    }
}

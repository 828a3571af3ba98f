/*
 * Fetches an SVG from a URL on a new background thread, parses it and renders it to a
 * PictureDrawable. It then switches to the activity's UI thread to set the image and hide the
 * progress bar. On an IO or parse failure, only the progress bar is hidden and the stack trace is
 * printed.
 */
package com.telrotro.r4;

import com.telrotro.u3.Svg;
import com.telrotro.u3.SvgParseException;

public abstract class SvgLoader {

    private static void setSvgDrawable(android.widget.ImageView imageView, android.graphics.drawable.PictureDrawable pictureDrawable, android.widget.ProgressBar progressBar) {
        imageView.setImageDrawable(pictureDrawable);
        progressBar.setVisibility(android.view.View.GONE);
    }

    private static void hideProgress(android.widget.ProgressBar progressBar) {
        progressBar.setVisibility(android.view.View.GONE);
    }

    private static void loadSvgInBackground(String url, android.app.Activity activity,
                                            android.widget.ImageView imageView, android.widget.ProgressBar progressBar) {
        try {
            Svg svg = Svg.fromInputStream(com.google.firebase.perf.network.FirebasePerfUrlConnection.openStream(new java.net.URL(url)));
            android.graphics.drawable.PictureDrawable pictureDrawable =
                    new android.graphics.drawable.PictureDrawable(svg.toPicture());
            // View changes are posted to the UI thread because this method runs on a worker
            // thread.
            activity.runOnUiThread(() -> setSvgDrawable(imageView,
                    pictureDrawable, progressBar));
        } catch (java.io.IOException | SvgParseException e) {
            activity.runOnUiThread(() -> hideProgress(progressBar));
            e.printStackTrace();
        }
    }

    public static void loadSvg(android.app.Activity activity, String svgUrl,
                               android.widget.ImageView imageView, android.widget.ProgressBar progressBar) {
        // Each call starts its own thread, with no pool or way to cancel it.
        new Thread(() -> loadSvgInBackground(svgUrl, activity, imageView, progressBar)).start();
    }
}

/*
 * Builds its whole screen in code: it locks the orientation from the extra, then loads the game
 * link in a WebView that becomes the content view.
 */
package com.telrotro.SetGameZone.Activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a game: a full-screen WebView on the "gamelink" extra, held in the game's "orientation"
 * ("landscape" or "portrait").
 */
public class GameWebViewActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "landscape" in any letter case, including a missing extra, gives
        // portrait; landscape follows the sensor between its two sides.
        setRequestedOrientation("landscape".equalsIgnoreCase(getIntent().getStringExtra("orientation"))
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebView webView = new WebView(this);
        // JavaScript and DOM storage (localStorage) are switched on so that the game page's
        // scripts can run and keep their state.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps the links the game follows inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("gamelink"));
    }
}

/*
 * Shows the images of one album, taken from the shared EditorState.albumImages list, as a
 * three-column grid and returns the tapped image as the result. onCreate always sets up the window
 * but builds the views and listeners only when EditorState.canLoad allows it. A tapped entry's
 * string becomes the result Intent's data URI, and the screen finishes at once.
 */
package com.zenneZa.library_gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.adapter.AlbumAdapter;
import com.telrotro.pack.GridSpacingItemDecoration;
import com.telrotro.editor.EditorState;
import com.telrotro.resources.AttrIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.CustomTextViewSubTitle;

public class GalleryAlbumActivity extends Activity implements View.OnClickListener {

    public Activity activity;
    public AlbumAdapter adapter;
    public ImageView backButton;
    public ImageView confirmButton;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public CustomTextViewSubTitle titleView;
    public long lastClickTime = 0;
    /**
     * Points at the newest instance, assigned in onCreate.
     */
    public static GalleryAlbumActivity instance;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(StyleIds.galleryAlbumLayout);
        activity = this;
        instance = this;
        hideViewIfEnabled();
        // When canLoad returns false, no views are bound and no click listeners are set, so the
        // on-screen buttons do nothing; system back still closes the screen.
        if (EditorState.canLoad(this)) {
            initViews();
            setClickListeners();
        }
    }

    private void hideViewIfEnabled() {
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hideNavigationBar();
        }
    }

    private void initViews() {
        recyclerView = findViewById(ResourceIds.albumRecycler);
        titleView = findViewById(ResourceIds.albumTitle);
        backButton = findViewById(ResourceIds.albumBack);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        confirmButton = findViewById(ResourceIds.albumConfirm);
        // Any exception while building the adapter or reading the album_name extra is swallowed. A
        // missing extras bundle, for which getExtras returns null, ends up here and leaves the
        // title unset. An earlier failure also leaves the grid without an adapter.
        try {
            adapter = new AlbumAdapter(GalleryAlbumActivity.this, EditorState.albumImages, new AlbumAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(String str) {
                    Intent intent = new Intent();
                    // The string is parsed as a URI unchanged, so a plain path comes back without
                    // a scheme.
                    intent.setData(Uri.parse(str));
                    GalleryAlbumActivity.this.setResult(RESULT_OK, intent);
                    GalleryAlbumActivity.this.finish();
                }
            });
            recyclerView.setAdapter(adapter);
            titleView.setText(getIntent().getExtras().getString("album_name"));
        } catch (Exception ignored) {
        }
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The close uses the custom enter and exit animations rather than the default transition.
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    @Override
    public void onClick(View view) {
        // Same 1000 ms debounce as the gallery screen: a second tap within a second of the last
        // handled one is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (view.getId() == ResourceIds.albumBack) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

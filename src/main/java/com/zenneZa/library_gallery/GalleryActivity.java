/*
 * Hosts a two-tab gallery screen that swaps a fragment into a container and passes a picked image
 * back to whoever started it. onCreate sets up the window, then the views, then the listeners, and
 * records this activity in the static instance field. Selecting a tab retitles the screen and
 * replaces the fragment in the container. A successful result for request code 101 is forwarded as
 * this activity's own result before it finishes. Leaving by back clears the shared
 * EditorState.albumImages list.
 */
package com.zenneZa.library_gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.editor.EditorState;
import com.telrotro.gallery.FragmentFactory;
import com.telrotro.resources.AttrIds;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.CustomTextViewSubTitle;
import com.google.android.material.tabs.TabLayout;

@SuppressLint("All")
public class GalleryActivity extends FragmentActivity implements View.OnClickListener {

    public Activity activity;
    public ImageView backButton;
    public CustomTextViewSubTitle titleView;
    public TabLayout tabLayout;
    /**
     * Holds the time of the last accepted click in elapsedRealtime milliseconds; starting at 0
     * lets the first click through.
     */
    public long lastClickTime = 0;
    /**
     * Set to the newest instance in onCreate and not cleared anywhere in this class.
     */
    public static GalleryActivity instance;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(StyleIds.galleryLayout);
        instance = this;
        activity = this;
        hideView();
        initViews();
        setupListeners();
    }

    private void hideView() {
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void initViews() {
        tabLayout = findViewById(ResourceIds.galleryTabs);
        titleView = findViewById(ResourceIds.galleryTitle);
        backButton = findViewById(ResourceIds.galleryBack);
        TabLayout.Tab photoTab = tabLayout.newTab();
        photoTab.setText(getResources().getString(StringIds2.photosTitle));
        photoTab.setIcon(DrawableIds.photoTabIcon);
        tabLayout.addTab(photoTab);
        photoTab.select();
        TabLayout.Tab albumTab = tabLayout.newTab();
        albumTab.setText(getResources().getString(StringIds2.albumsTitle));
        albumTab.setIcon(DrawableIds.albumTabIcon);
        tabLayout.addTab(albumTab);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both tabs show the album list, each under its own title.
                Fragment fragment = null;
                if (tab.getPosition() == 0) {
                    GalleryActivity.this.titleView.setText(GalleryActivity.this.getResources().getString(StringIds2.photosTitle));
                    fragment = FragmentFactory.newInstance();
                } else {
                    GalleryActivity.this.titleView.setText(GalleryActivity.this.getResources().getString(StringIds2.albumsTitle));
                    fragment = FragmentFactory.newInstance();
                }
                GalleryActivity.this.showFragment(fragment);
            }
        });
        // The first tab was selected in initViews before this listener existed, so no tab callback
        // fired for it; the starting fragment is shown directly instead.
        showFragment(FragmentFactory.newInstance());
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Replaces whatever fragment is in the container; commit is asynchronous, so the swap happens
     * on a later pass of the main thread.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(ResourceIds.galleryContainer, fragment);
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 101 is forwarded. Its URI is copied into a new
        // Intent, and this screen closes too, so the result reaches this activity's own caller.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Intent intent2 = new Intent();
            intent2.setData(data.getData());
            setResult(RESULT_OK, intent2);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Empties the shared list that GalleryAlbumActivity builds its grid from.
        EditorState.albumImages.clear();
        finish();
        // Custom enter and exit animations replace the default transition for this close.
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    @Override
    public void onClick(View view) {
        // Debounce: a click is handled only if at least 1000 ms have passed since the last handled
        // one. Clicks at 5000 and 5600 ms keep only the first, and a click at 6000 ms is handled.
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (view.getId() == ResourceIds.galleryBack) {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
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
}

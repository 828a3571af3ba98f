/*
 * Pages through the image paths that arrive in the intent ("images", the start "position" and
 * "isFromFav") using a ViewPager. showPageInfo is the single place that syncs currentPath,
 * isFavorite, the "n of m" counter and the favorite button with the selected page, and every
 * button then acts on currentPath. The share, save, send, export and WhatsApp buttons pass the
 * path to EmojiShare. Favorite toggling goes through FavoriteStore, and delete removes the file
 * through FileUtil. initViews must have run before initData, because initData uses viewPager and
 * deleteButton.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zenneZa.view.TouchA;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.picker.EmojiPagerAdapter;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.util.EmojiShare;
import com.telrotro.util.FavoriteStore;
import com.telrotro.util.FileUtil;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

public class EmojiPreviewActivity extends BaseActivity implements View.OnClickListener {
  public String tag = EmojiPreviewActivity.class.getSimpleName();
  /**
   * Replaced in initData by the intent's string list, which is null if the "images" extra is
   * missing; elements are cast to String in showPageInfo.
   */
  public ArrayList imagePaths = new ArrayList<>();
  /**
   * elapsedRealtime of the last accepted click; onClick ignores any click within 1000 ms of it.
   */
  public long lastClickTime = 0;
  public int position = 0;
  /**
   * True when the caller opened the favorites tab; this hides the delete button.
   */
  public boolean fromFavorites = false;
  public EmojiPagerAdapter pagerAdapter;
  public FavoriteStore favorites;
  /**
   * Path of the page on screen; it is set only by showPageInfo and stays null until a page has
   * been shown.
   */
  public String currentPath;
  /**
   * Favorite state read when the page was selected; favoriteButton is updated separately on each
   * toggle.
   */
  public boolean isFavorite;
  public RelativeLayout rootLayout;
  public ImageView backButton;
  public ImageView deleteButton;
  public ImageView favoriteButton;
  public ProgressBar progressBar;
  public LinearLayout contentLayout;
  public ImageView saveButton;
  public ImageView sendButton;
  public ImageView shareButton;
  public ImageView whatsappButton;
  public ImageView exportButton;

  public CustomTextViewSubTitle subtitleView;
  public ViewPager viewPager;
  /**
   * Same object as this (set in onCreate); every EmojiShare call receives it.
   */
  public Activity activity2;


  /**
   * getPackageInfo throws NameNotFoundException when the package is not found, and that case is
   * mapped to false.
   */
  private boolean appInstalledOrNot(String str) {
    PackageManager packageManager = getPackageManager();
    try {
      packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  private void hideView() {
    if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
      hidenavView();
    }
  }

  private void hidenavView() {
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  @Override
  public void initData() {
    Log.i("Event_Log",tag);
    // activity is set in onCreate, so this needs onCreate to have run first.
    favorites = new FavoriteStore(activity);
    fromFavorites = getIntent().getBooleanExtra("isFromFav", fromFavorites);
    imagePaths = getIntent().getStringArrayListExtra("images");
    // When the extras are missing, the field defaults apply: position 0 and fromFavorites false.
    position = getIntent().getIntExtra("position", position);
    pagerAdapter = new ImagePagerAdapter(activity, imagePaths);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(pageChangeListener);
    // goToPage calls showPageInfo directly, so currentPath and the counter get filled for the
    // start page without depending on the page-change listener.
    goToPage(position);
    deleteButton.setVisibility(fromFavorites ? View.GONE : View.VISIBLE);

  }

  @Override
  public Activity getHostActivity() {
    return this;
  }

  @Override
  public void setupListeners() {
    backButton.setOnClickListener(this);
    favoriteButton.setOnClickListener(this);
    exportButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    whatsappButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
  }

  @Override
  public void initToolbar() {
  }

  @Override
  public void initViews() {
    this.rootLayout = findViewById(ResourceIds.rootLayout);
    this.backButton = findViewById(ResourceIds.backButton);
    this.deleteButton = findViewById(ResourceIds.deleteButton);
    this.favoriteButton = findViewById(ResourceIds.favoriteButton);
    this.progressBar = findViewById(ResourceIds.progressBar);
    this.contentLayout = findViewById(ResourceIds.contentLayout);
    this.saveButton = findViewById(ResourceIds.saveButton);
    this.sendButton = findViewById(ResourceIds.sendButton);
    this.shareButton = findViewById(ResourceIds.shareButton);
    this.whatsappButton = findViewById(ResourceIds.whatsappButton);
    this.exportButton = findViewById(ResourceIds.exportButton);
    this.viewPager = findViewById(ResourceIds.viewPager);
    this.subtitleView = findViewById(ResourceIds.pageCounter);
  }

  @Override
  public void onBackPressed() {
    // When this is the only activity in its task, back opens Nav_ZenneZaActivity in a fresh
    // task instead of leaving the app. CLEAR_TASK only takes effect together with NEW_TASK.
    if (isTaskRoot()) {
      Intent intent = new Intent(activity, Nav_ZenneZaActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();
      // The transition override comes right after finish() so that this exit uses the slide
      // animation.
      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    } else
      super.onBackPressed();
  }

  @SuppressLint("WrongConstant")
  public void onClick(View v) {
    // Example: a tap 400 ms after an accepted one returns here and does not move lastClickTime
    // forward.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
      return;
    lastClickTime = SystemClock.elapsedRealtime();

    if (v.getId() == ResourceIds.backButton) {
      onBackPressed();
    } else if (v.getId() == ResourceIds.deleteButton) {
      showDeleteDialog();
    } else if (v.getId() == ResourceIds.shareButton) {
      EmojiShare.shareImage(this.activity2, this.currentPath);
    } else if (v.getId() == ResourceIds.saveButton) {
      EmojiShare.shareToApp(this.activity2, this.currentPath, EmojiShare.SAVE_TARGET);
    } else if (v.getId() == ResourceIds.favoriteButton) {
      // Adding a favorite happens at once; removing one goes through a confirmation dialog.
      if (!this.favorites.isFavorite(this.currentPath)) {
        this.favorites.addFavorite(this.currentPath);
        this.favoriteButton.setSelected(true);
      } else {
        showUnfavoriteDialog();
      }
    } else if (v.getId() == ResourceIds.sendButton) {
      EmojiShare.shareToApp(this.activity2, this.currentPath, EmojiShare.SEND_TARGET);
    } else if (v.getId() == ResourceIds.exportButton) {
      EmojiShare.exportImage(this.activity2, this.currentPath);
    } else if (v.getId() == ResourceIds.whatsappButton) {
      // If the app is missing, the user is sent to its store listing, first through the market:
      // scheme and then through the web URL if no app handles market:.
      if (!appInstalledOrNot("com.whatsapp")) {
        Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("android.intent.action.VIEW",
            Uri.parse("market://details?id=com.whatsapp"));
        // NO_HISTORY keeps the store page out of this back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException unused) {
          startActivity(new Intent("android.intent.action.VIEW",
              Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
        }
      } else {
        EmojiShare.shareToApp(this.activity2, this.currentPath, EmojiShare.WHATSAPP_TARGET);
      }
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(StyleIds.activityEmojiPreview);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    activity = this;
    activity2 = this;
    hideView();
  }

  protected void onDestroy() {
    super.onDestroy();
  }

  public void onPause() {
    super.onPause();
  }

  public void onResume() {
    super.onResume();
  }

  /**
   * On Yes, the path is removed from favorites (when both the cached flag and the store agree),
   * the file is deleted, the current index is removed from imagePaths, and the pager is rebuilt;
   * the activity then finishes so that MyCreationActivity's request-101 result reloads its grid.
   */
  public void showDeleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("Are you sure want to delete this emoji?");
    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (isFavorite && favorites.isFavorite(currentPath)) {
          favorites.removeFavorite(currentPath);
        }
        FileUtil.deleteEmoji(activity, currentPath);
        if (!imagePaths.isEmpty()) {
          int currentItem = viewPager.getCurrentItem();
          // currentItem is an int, so remove(int) deletes by index rather than searching for an
          // equal object.
          imagePaths.remove(currentItem);

          pagerAdapter = new ImagePagerAdapter(activity, imagePaths);
          viewPager.setAdapter(pagerAdapter);
          pagerAdapter.notifyDataSetChanged();

          // finish() does not stop this callback, so the page adjustment below still runs on the
          // finishing activity.
          finish();

          if (!imagePaths.isEmpty()) {
            // Example: with three paths and index 2 deleted, size becomes 2 and equals
            // currentItem, so it steps back to index 1, the new last page.
            if (currentItem == imagePaths.size()) {
              currentItem--;
            }
            goToPage(currentItem);
          } else {
            // An empty list means nothing is left to show; onBackPressed may open
            // Nav_ZenneZaActivity if this is the task root.
            onBackPressed();
          }
        }
      }
    });
    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.create().show();
  }

  public void showUnfavoriteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("Are you sure want to unfavourite it?");
    builder.setPositiveButton("Yes", (dialog, which) -> {
      unfavorite(dialog, which);
    }).setNegativeButton("No", (dialog, which) -> {
      dismissDialog(dialog, which);
    });
    builder.create().show();
  }

  /**
   * Only the store and the button state change here; isFavorite keeps the value it had when the
   * page was selected.
   */
  private void unfavorite(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    this.favorites.removeFavorite(this.currentPath);
    this.favoriteButton.setSelected(false);
  }

  private static void dismissDialog(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }

  public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {


    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int i2) {
    }

    // Only selection matters; the scroll callbacks are left empty.
    public void onPageSelected(int i) {

      showPageInfo(i);

    }
  };

  /**
   * Example: i = 0 with five paths sets the counter to "1 of 5".
   */
  public void showPageInfo(int i) {
    TouchA.logInfoTag("displayMetaInfo: ", i, tag);
    try {
      this.currentPath = (String) this.imagePaths.get(i);

      this.isFavorite = this.favorites.isFavorite(this.currentPath);

      this.subtitleView.setText((i + 1) + " of " + this.imagePaths.size());

      favoriteButton.setSelected(isFavorite);
    } catch (Exception exception) {
      // If the lookup fails, an empty non-null list breaks out of the block and goes back; a null
      // list or a bad index on a non-empty list returns silently.
      here:
      {
        if (this.imagePaths != null && imagePaths.isEmpty()) break here;
        return;
      }
      onBackPressed();
    }
  }

  /**
   * smoothScroll false jumps straight to the page without animating through the pages between.
   */
  public void goToPage(int i) {
    this.viewPager.setCurrentItem(i, false);
    showPageInfo(i);
  }
}

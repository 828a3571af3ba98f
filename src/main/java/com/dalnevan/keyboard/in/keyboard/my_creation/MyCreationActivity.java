/*
 * Lists saved creations in a three-column grid with two tabs: all (currentTab 0) and favorites
 * (currentTab 1). LoadEmojisTask reads file paths from the creations folder and favorites from
 * FavoriteStore on a worker thread. showResults then updates the counts and calls refreshList,
 * which points the one shared MaskedAdapter at the current tab's list or shows an empty message.
 * Tapping an item opens EmojiPreviewActivity with request code 101, and any result for that code
 * triggers another load.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.view.TouchA;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.telrotro.pack.GridSpacingItemDecoration;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.util.FavoriteStore;
import com.telrotro.util.FileUtil;
import com.telrotro.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class MyCreationActivity extends BaseActivity implements View.OnClickListener {
  public String tag = MyCreationActivity.class.getSimpleName();
  /**
   * One adapter serves both tabs; setItems swaps the list it shows.
   */
  public MaskedAdapter adapter;
  public FavoriteStore favoriteStore;
  /**
   * Replaced wholesale by loadEmojis on the worker thread, then read on the main thread after
   * onPostExecute.
   */
  public ArrayList allEmojis = new ArrayList<>();
  public ArrayList favEmojis = new ArrayList<>();
  public long lastClickTime = 0;
  /**
   * Grid index of the tapped item; openPreview reads the path at this index from the adapter's
   * current list.
   */
  public int selectedPosition = 0;
  public RelativeLayout backButton;
  public RelativeLayout deleteAllButton;
  public ImageView allTab;
  public ImageView favTab;
  public RecyclerView recyclerView;
  public LinearLayout emptyLayout;
  public TextView emptyText;
  public int currentTab = 0;

  public ProgressBar progressBar;
  /**
   * -1 until the first load finishes, so a delete-all tap before then fails the > 0 check and does
   * nothing, like an empty tab.
   */
  public int allCount = -1;
  public int favCount = -1;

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
    favoriteStore = new FavoriteStore(activity);
    // Item taps record the position before openPreview runs, because openPreview reads
    // selectedPosition.
    adapter = new MaskedAdapter(activity, new MaskedAdapter.OnEmojiClickListener() {
      @Override
      public void onClick(int i) {
        selectedPosition = i;
        openPreview();
      }
    });

    // The adapter starts on the still-empty list so the grid has an adapter before the background
    // load fills it.
    adapter.setItems(allEmojis);
    recyclerView.setAdapter(adapter);
    // THREAD_POOL_EXECUTOR lets this load run in parallel rather than queue behind other
    // AsyncTasks on the default serial executor.
    new LoadEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  @Override
  public Activity getHostActivity() {
    return this;
  }

  @Override
  public void setupListeners() {
    backButton.setOnClickListener(this);
    allTab.setOnClickListener(this);
    favTab.setOnClickListener(this);
    deleteAllButton.setOnClickListener(this);
  }

  @Override
  public void initToolbar() {
  }

  @Override
  public void initViews() {

    backButton = findViewById(ResourceIds.backLayout);
    deleteAllButton = findViewById(ResourceIds.deleteAllLayout);
    allTab = findViewById(ResourceIds.allTab);
    favTab = findViewById(ResourceIds.favTab);
    recyclerView = findViewById(ResourceIds.recyclerView);
    emptyLayout = findViewById(ResourceIds.emptyLayout);
    emptyText = findViewById(ResourceIds.emptyText);
    progressBar = findViewById(ResourceIds.progressBar);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    // A 5 dp gap is converted to pixels for this screen density before it is given to the
    // three-column spacing decoration.
    int pixels = DisplayUtils.dpToPx(this.activity, 5);
    this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, pixels, true));
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result for 101 (the preview screen), whatever its resultCode, reloads both lists, since
    // the preview may have deleted or unfavorited items.
    if (requestCode == 101) {
      new LoadEmojisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }

  @Override
  public void onClick(View v) {
    // Tab switches are handled before the one-second debounce, so tab taps are never throttled and
    // do not update lastClickTime.
    if (v.getId() == ResourceIds.allTab) {
      currentTab = 0;
      refreshList();
      allTab.setImageResource(DrawableIds.allTabSelected);
      favTab.setImageResource(DrawableIds.favTabUnselected);
    } else if (v.getId() == ResourceIds.favTab) {
      currentTab = 1;
      allTab.setImageResource(DrawableIds.allTabUnselected);
      favTab.setImageResource(DrawableIds.favTabSelected);
      refreshList();
    }
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
      return;
    lastClickTime = SystemClock.elapsedRealtime();
    int id = v.getId();
    if (id == ResourceIds.deleteAllLayout) {
      // The count is chosen by tab: on the favorites tab with favCount 0, no dialog is shown.
      if ((currentTab == 0 ? allCount : favCount) > 0) {
        showDeleteAllDialog();
      }
    } else if (id == ResourceIds.backLayout) {
      Log.d(tag,"onClick====1: "+currentTab);
      getOnBackPressedDispatcher().onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(StyleIds.activityMyCreation);
    hideView();
  }

  public void showDeleteAllDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("Are you sure, you want to delete all emoji??");
    // The favorites tab replaces the message, since there the action reads as unfavoriting.
    if (this.currentTab == 1) {
      builder.setMessage("Are you sure, you want to unfavorite all emoji?");
    }
    AlertDialog.Builder positiveButton = builder.setPositiveButton("Yes", (dialog, which) -> {
      dismissDialog(dialog, which);
    });
    positiveButton.setNegativeButton("No",
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Passes the adapter's current list with the tapped index, so the preview opens on the same item
   * and pages only through the tab that was shown.
   */
  public void openPreview() {
    String str = adapter.getPath(selectedPosition);
    Intent intent = new Intent(activity, EmojiPreviewActivity.class);


    intent.putExtra("image_path", str);
    intent.putExtra("position", selectedPosition);
    intent.putExtra("images", adapter.items);
    // true for the favorites tab, which makes the preview hide its delete button.
    intent.putExtra("isFromFav", currentTab == 1);

    startActivityForResult(intent, 101);
  }

  /**
   * Empty tab: the grid is hidden, the message is shown, and delete-all goes INVISIBLE (keeping
   * its layout space). A non-empty tab swaps the adapter's list and refreshes it.
   */
  public void refreshList() {
    int tab = currentTab;
    if (tab == 0) {
      if (allEmojis.isEmpty()) {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("Emoji not created yet");
        recyclerView.setVisibility(View.GONE);
        deleteAllButton.setSelected(false);
        deleteAllButton.setVisibility(View.INVISIBLE);
        return;
      }
      adapter.setItems(allEmojis);
      adapter.notifyDataSetChanged();
      emptyLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      deleteAllButton.setSelected(true);
      deleteAllButton.setVisibility(View.VISIBLE);
    } else if (tab == 1) {
      if (favEmojis.isEmpty()) {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("Emoji not favourite yet");
        deleteAllButton.setSelected(false);
        deleteAllButton.setVisibility(View.INVISIBLE);
        return;
      }
      recyclerView.setVisibility(View.VISIBLE);
      adapter.setItems(favEmojis);
      adapter.notifyDataSetChanged();
      emptyLayout.setVisibility(View.GONE);
      deleteAllButton.setSelected(true);
      deleteAllButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * doInBackground runs loadEmojis on a worker thread; onPostExecute runs showResults on the main
   * thread, which is the only place the counts and views are updated after a load.
   */
  public class LoadEmojisTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... voidArr) {
      return loadInBackground(voidArr);
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      progressBar.setVisibility(View.VISIBLE);
    }

    protected Void loadInBackground(Void... voidArr) {
      return loadEmojis();
    }

    public Void loadEmojis() {
      // Folder is StaticPath.file_path_without, then the folderName string resource, then
      // "MyCreationActivity", joined with the platform separator.
      allEmojis = FileUtil.getFilePaths(StaticPath.file_path_without + File.separator + activity.getString(
          StringIds2.folderName) + File.separator + "MyCreationActivity");

      favEmojis = favoriteStore.getFavorites();
      Log.d(tag,"doneClick====getAllFav: "+favoriteStore.getFavorites()+"==fav=="+favEmojis+"==all=="+allEmojis);
      return null;
    }

    @Override
    public void onPostExecute(Void voidR) {
      showResults(voidR);
    }

    @Override
    public void onCancelled() {
      super.onCancelled();
      // Hides the spinner when the task is cancelled, since onPostExecute (and therefore
      // showResults) does not run then.
      progressBar.setVisibility(View.GONE);
    }

    public void showResults(Void voidR) {
      super.onPostExecute(voidR);
      progressBar.setVisibility(View.GONE);


      int i = allCount;
      allEmojis.size();
      // Counts are snapshots taken when the load finishes; the delete-all check in onClick relies
      // on them.
      allCount = allEmojis.size();
      favCount = favEmojis.size();
      // Uses currentTab, so whichever tab is visible picks up the freshly loaded list.
      refreshList();


      Log.i("AAAAA",
          TouchA.newBuilderOf("onPostExecute: All:").append(allEmojis.size()).toString());
      Log.i("AAAAA", "onPostExecute: Fav:" + allEmojis.size());
    }
  }
}

/*
 * Shows the image files found in a Masked subfolder as a three-column grid and returns the tapped
 * one to the caller. LoadMaskedTask lists the folder off the UI thread into maskedPaths. Back on
 * the UI thread, it pushes that list into the adapter and switches between the grid and the empty
 * view. After a Yes in confirmDeleteAll, DeleteMaskedTask removes every listed file and then
 * starts a fresh LoadMaskedTask. initViews must run before initData, because initData attaches the
 * adapter to recyclerView.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.view.TouchA;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MaskedAdapter;
import com.telrotro.pack.GridSpacingItemDecoration;
import com.telrotro.util.DisplayUtils;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.util.FileUtil;
import com.telrotro.view.CustomTextViewSubTitle;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class MaskedImageActivity extends BaseActivity {
    public MaskedAdapter maskAdapter;

    public ImageView backButton;
    public ImageView deleteButton;
    /**
     * Background tasks replace this whole list by reassignment rather than editing it, and the UI
     * thread reads it again in onPostExecute.
     */
    public ArrayList<String> maskedPaths = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public CustomTextViewSubTitle titleView;
    public ProgressBar progressBar;

    /**
     * The navigation bar is hidden only when the remote config flag is on; otherwise the system
     * bars keep their default state.
     */
    private void hideView() {
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }


    /**
     * In sticky immersive mode a swipe reveals the navigation bar briefly, and it then hides again
     * by itself.
     */
    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initData() {
        maskAdapter = new MaskedAdapter(this.activity, new MaskedAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(int i) {
                // The index comes from the adapter, so the path is read from the adapter's data
                // rather than from maskedPaths, which a delete may already have reassigned.
                String path = maskAdapter.getPath(i);
                Intent intent = new Intent();
                // The result data is the bare path parsed as a URI with no scheme added, so the
                // caller gets a path string back from getData.
                intent.setData(Uri.parse(new File(path).getPath()));
                setResult(RESULT_OK, intent);
                Log.w("msg", "emoji 1-------"+Uri.parse(new File(path).getPath()));
                finish();
            }
        });
        // The still empty list is bound first so the grid has an adapter before the load finishes;
        // the load then replaces the data.
        maskAdapter.setData(maskedPaths);
        recyclerView.setAdapter(maskAdapter);
        new LoadMaskedTask().execute(new Void[0]);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setupListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews() {
        backButton = findViewById(ResourceIds.maskedBack);
        deleteButton = findViewById(ResourceIds.maskedDelete);
        recyclerView = findViewById(ResourceIds.maskedRecycler);
        emptyView = findViewById(ResourceIds.maskedEmpty);
        titleView = findViewById(ResourceIds.maskedTitle);
        progressBar = findViewById(ResourceIds.maskedProgress);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(activity, 5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Delete opens the confirmation only when there are paths to delete, back leaves through
        // onBackPressed, and other ids are ignored.
        if (id != ResourceIds.maskedDelete) {
            if (id == ResourceIds.maskedBack) {
                onBackPressed();
            }
        } else if (!this.maskedPaths.isEmpty()) {
            confirmDeleteAll();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(StyleIds.maskedImageLayout);
        hideView();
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

    /**
     * Asks before deleting: Yes dismisses the dialog and starts DeleteMaskedTask, while No only
     * dismisses it and leaves the files and the list as they were.
     */
    public void confirmDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure want to delete all emoji?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                new DeleteMaskedTask().execute(new Void[0]);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public class DeleteMaskedTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<String> pathsToDelete;

        @Override
        protected Void doInBackground(Void... voidArr) {
            // Deletes each listed file in turn; the background thread reads a copy taken on the
            // UI thread, so the list the adapter holds is left untouched.
            for (int i = 0; i < pathsToDelete.size(); i++) {
                FileUtil.deleteFile(activity, pathsToDelete.get(i));
            }
            pathsToDelete.clear();
            // A fresh list is assigned after the clear. The adapter still holds the old list, so
            // the reload that follows rebinds the adapter.
            MaskedImageActivity.this.maskedPaths = new ArrayList<>();
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // The spinner and the grid are both hidden here; the reload started next shows its own
            // spinner and then either the grid or the empty view.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            new LoadMaskedTask().execute(new Void[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the background work, so the snapshot holds
            // the paths that were in maskedPaths when the task started.
            pathsToDelete = new ArrayList<>(MaskedImageActivity.this.maskedPaths);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class LoadMaskedTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voidArr) {
            // The folder path is built as base path, separator, the folderName string, separator,
            // Masked; for example, a base of /a and a folder name of B give /a/B/Masked.
            String join = TouchA.appendTwo(new StringBuilder().append(StaticPath.file_path_without).append(File.separator).append(MaskedImageActivity.this.activity.getString(StringIds2.folderName)), File.separator, "Masked");
            MaskedImageActivity.this.maskedPaths = FileUtil.listFiles(join);
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            progressBar.setVisibility(View.GONE);
            // An empty result shows the empty view and deselects the delete button, leaving the
            // adapter's old data in place behind the hidden grid.
            if (maskedPaths.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                titleView.setText("Masked not created yet");
                recyclerView.setVisibility(View.GONE);
                deleteButton.setSelected(false);
                return;
            }
            // The adapter is given the newly assigned list, because the load replaced maskedPaths
            // rather than filling the list the adapter already held.
            maskAdapter.setData(MaskedImageActivity.this.maskedPaths);
            maskAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            deleteButton.setSelected(true);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}

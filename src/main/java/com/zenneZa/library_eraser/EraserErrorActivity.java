/*
 * Lets the user erase, repair or magic-select parts of a shared bitmap on a full-screen canvas,
 * then commits the edits and returns RESULT_OK. onCreate binds the views and listeners, and a
 * one-shot layout listener waits until the container is measured. It then copies
 * EditorState.sourceBitmap into the static bitmap and calls setupCanvas, which scales the bitmap
 * and builds the EraseCanvasView. The mode buttons set the mode field, and updateModeUI maps it
 * onto the canvas mode and panel visibility. Brush sizes persist in preferences under
 * "eraser_size", "repair_size" and "eraser_offset"; until the canvas exists, eraseCanvasView is
 * null.
 */
package com.zenneZa.library_eraser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.telrotro.Utility.Utils;
import com.telrotro.editor.EditorState;
import com.telrotro.eraser.EraseCanvasView;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.pack.PrefsUtil;
import com.telrotro.pack.ScreenUtil;

@SuppressLint({"WrongConstant"})
public class EraserErrorActivity extends Activity implements View.OnClickListener {

    // Set in onCreate and used as the Context for most preference reads and writes, so it must be
    // assigned before any of them run.
    public static EraserErrorActivity instance = null;
    public static Activity activity;
    // Holds the source bitmap taken from EditorState, then is replaced in setupCanvas by its
    // scaled copy, which is the one handed to the canvas.
    public static Bitmap bitmap;
    public LinearLayout Seek_size_and_shape_layout;
    public LinearLayout size_select_layout;
    public RelativeLayout canvasView;
    public SeekBar eraserSizeBar;
    public SeekBar setting_seekBar;
    public SeekBar circleSize;
    public EraseCanvasView eraseCanvasView;
    public ImageView backButton;
    public ImageView doneButton;
    public double density = 0.0d;
    public int canvasWidth;
    public int canvasHeight;
    public ProgressDialog progressDialog;
    public ImageView changeBackground;
    public ImageView imgErase;
    public ImageView modeIcon;
    public ImageView autoButton;
    public ImageView optionIcon;
    public ImageView redoButton;
    public ImageView imgRepair;
    public ImageView undoButton;
    public ImageView magicButton1;
    // Activity-level mode: 1 auto, 2 erase, 3 repair, 4 magic; updateModeUI compares it against
    // these literals and maps it to the canvas's own mode values.
    public int mode = 1;
    public final int eraseMode = 2;
    public final int autoMode = 1;
    public final int repairMode = 3;
    public final int magicMode = 4;
    public boolean isWhite = true;
    public int scaledWidth = 0;
    // Filled by the global layout listener from the container's measured height; setupCanvas uses
    // it as the canvas height and as the cap on the scaled bitmap height.
    public int canvasMeasuredHeight = 0;
    public boolean ready = false;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initialize, whose findViewById calls need the inflated
        // layout; activity and instance are set before setEvent, which passes activity to
        // EditorState.createProgressDialog.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_erasing_error);
        activity = this;
        instance = this;
        initialize();
        Utils.hideNavView(this, AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled));
        setEvent();
    }

    // The saved sizes go to the canvas, so setupCanvas restores them once it has made the canvas.
    private void restoreSizes() {
        try {
            resetCircleSize();
            // resetCircleSize has just seeded "eraser_size" with 50 if it was missing, so this
            // read finds a stored value on a first run too; setting the progress also fires the
            // bar's listener, which pushes it to the canvas as the erase offset.
            this.eraserSizeBar.setProgress(PrefsUtil.getIntPrefOrDefault(getApplicationContext(), "eraser_size", 0));
            // The canvas is forced into auto here; setupCanvas calls updateModeUI right after this
            // method, which then applies whatever mode field holds.
            this.eraseCanvasView.setMode(EraseCanvasView.MODE_AUTO);
            resetThreshold();
            // "eraser_offset" is only written in onStop, so on a first run circleSize keeps the
            // progress it got from the layout.
            if (PrefsUtil.hasPref(instance, "eraser_offset")) {
                this.circleSize.setProgress(PrefsUtil.getIntPref(instance, "eraser_offset"));
            }
            this.eraseCanvasView.setCircleSpace(this.circleSize.getProgress());
            // Each bar's progress layer gets the theme color, and its secondary, background and
            // thumb get the color int -1; a missing layer or non-layer drawable throws and is
            // caught below.
            tintSeekBar(this.circleSize, getResources().getColor(ColorIds.colort), -1, -1);
            tintSeekBar(this.eraserSizeBar, getResources().getColor(ColorIds.colort), -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // updateModeUI already puts the canvas in auto with offset 0; resetThreshold then zeroes both
    // the threshold bar and the canvas's magic threshold, so each visit to auto starts from
    // threshold 0.
    public void onAutoClick(View v) {
        this.mode = 1;
        updateModeUI();
        this.eraseCanvasView.setMode(EraseCanvasView.MODE_AUTO);
        resetThreshold();
    }

    public void onEraseClick(View v) {
        this.mode = 2;
        updateModeUI();
        resetCircleSize();
        // updateModeUI ran resetCircleSize while the canvas was still in its previous mode, so the
        // size bar may not have been reloaded; this second call runs with canvas mode 0 and loads
        // "eraser_size" into the bar before the offset is set again.
        this.eraseCanvasView.setEraseOffset(PrefsUtil.getIntPref(getApplicationContext(), "eraser_size"));
    }

    public void onRepairClick(View v) {
        this.mode = 3;
        updateModeUI();
        resetCircleSize();
        // Same sequence as erase, but with the canvas now in MODE_REPAIR the bar and offset come
        // from "repair_size".
        this.eraseCanvasView.setEraseOffset(PrefsUtil.getIntPref(getApplicationContext(), "repair_size"));
    }

    // Only the mode and panels change; the magic threshold keeps its last value, unlike the auto
    // button, which zeroes it.
    public void onMagicClick(View v) {
        this.mode = 4;
        updateModeUI();
    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    public void onDoneClick(View v) {
        closeActivity();
    }

    // isWhite records which of the two container backgrounds is showing; the button's selected
    // state is true exactly when the alternate background is shown.
    public void changeBackground(View v) {
        try {
            if (this.isWhite) {
                Log.e("TAG", "changeBackground if:==>");
                this.isWhite = false;
                this.canvasView.setBackgroundResource(DrawableIds.canvas_bg_alternate);
                this.changeBackground.setSelected(true);
                return;
            }
            Log.e("TAG", "changeBackground else:==>");
            this.isWhite = true;
            this.canvasView.setBackgroundResource(DrawableIds.canvas_bg_white);
            this.changeBackground.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Seeds both size keys with 50 when absent, so the getIntPref calls in the mode handlers
    // always find a value. It then loads the size bar from the key matching the canvas's current
    // mode, 0 for erase or MODE_REPAIR; any other mode leaves the bar untouched. Because
    // updateModeUI calls this before setMode, that check sees the previous mode.
    public void resetCircleSize() {
        if (!PrefsUtil.hasPref(getApplicationContext(), "eraser_size")) {
            PrefsUtil.putIntPref(getApplicationContext(), "eraser_size", 50);
        }
        if (!PrefsUtil.hasPref(getApplicationContext(), "repair_size")) {
            PrefsUtil.putIntPref(getApplicationContext(), "repair_size", 50);
        }
        if (PrefsUtil.hasPref(instance, "eraser_size") && this.eraseCanvasView.getMode() == 0) {
            this.eraserSizeBar.setProgress(PrefsUtil.getIntPref(instance, "eraser_size"));
        } else if (PrefsUtil.hasPref(instance, "repair_size") && this.eraseCanvasView.getMode() == EraseCanvasView.MODE_REPAIR) {
            this.eraserSizeBar.setProgress(PrefsUtil.getIntPref(instance, "repair_size"));
        }
        Log.e("resetCircleSize", "ERASER_SIZE --> " + PrefsUtil.getIntPrefOrDefault(getApplicationContext(), "eraser_size", 0));
        Log.e("resetCircleSize", "REPAIR_SIZE --> " + PrefsUtil.getIntPrefOrDefault(getApplicationContext(), "repair_size", 0));
    }

    // applyChanges runs before setResult and finish so the canvas commits its edits before the
    // caller resumes; the Intent has no extras, so the caller gets only RESULT_OK.
    public void closeActivity() {
        Log.e("completeEdit", "-------v--------");
        this.eraseCanvasView.applyChanges();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    // Clears every mode button and hides all three panels first, then re-enables only those for
    // the current mode; a mode value outside 1 to 4 leaves everything hidden and the canvas mode
    // unchanged.
    public void updateModeUI() {
        this.autoButton.setSelected(false);
        this.imgErase.setSelected(false);
        this.imgRepair.setSelected(false);
        this.magicButton1.setSelected(false);
        this.setting_seekBar.setVisibility(View.GONE);
        this.Seek_size_and_shape_layout.setVisibility(View.GONE);
        this.size_select_layout.setVisibility(View.GONE);
        int i = this.mode;
        if (i == 1) {
            this.setting_seekBar.setVisibility(View.VISIBLE);
            this.autoButton.setSelected(true);
            this.eraseCanvasView.setMode(EraseCanvasView.MODE_AUTO);
            // Auto mode uses no brush offset, so it is forced to 0 whatever the size bar holds.
            this.eraseCanvasView.setEraseOffset(0);
        } else if (i == 2) {
            this.Seek_size_and_shape_layout.setVisibility(View.VISIBLE);
            this.size_select_layout.setVisibility(View.VISIBLE);
            this.modeIcon.setImageResource(DrawableIds.ic_size_mode);
            this.imgErase.setSelected(true);
            resetCircleSize();
            this.eraseCanvasView.setEraseOffset(PrefsUtil.getIntPref(getApplicationContext(), "eraser_size"));
            // Activity mode 2 corresponds to canvas mode 0; the size listeners and onStop test
            // getMode() == 0 to mean erase.
            this.eraseCanvasView.setMode(0);
        } else if (i == 3) {
            this.Seek_size_and_shape_layout.setVisibility(View.VISIBLE);
            this.size_select_layout.setVisibility(View.VISIBLE);
            this.modeIcon.setImageResource(DrawableIds.ic_size_mode);
            this.imgRepair.setSelected(true);
            resetCircleSize();
            this.eraseCanvasView.setEraseOffset(PrefsUtil.getIntPref(getApplicationContext(), "repair_size"));
            this.eraseCanvasView.setMode(EraseCanvasView.MODE_REPAIR);
        } else if (i == 4) {
            this.magicButton1.setSelected(true);
            // Magic mode shows none of the three panels; only its button is marked selected.
            this.eraseCanvasView.setMode(EraseCanvasView.MODE_MAGIC);
        }
    }

    public void resetThreshold() {
        // When the bar is not already at 0, this fires its listener, which also recomputes the
        // magic selection and redraws; setMagicThreshold on the next line covers the case where it
        // was already 0.
        this.setting_seekBar.setProgress(0);
        this.eraseCanvasView.setMagicThreshold(0);
    }

    public void setupCanvas() {
        this.density = (double) getResources().getDisplayMetrics().density;
        // Posting defers the build until the container's pending layout work has run, after
        // canvasMeasuredHeight has been captured.
        this.canvasView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or zero-sized bitmap skips the whole build, leaving eraseCanvasView
                    // null and the mode UI unset.
                    if (EraserErrorActivity.bitmap != null && EraserErrorActivity.bitmap.getHeight() > 0 && EraserErrorActivity.bitmap.getWidth() > 0) {
                        EraserErrorActivity eraserErrorActivity = EraserErrorActivity.this;
                        eraserErrorActivity.canvasWidth = eraserErrorActivity.getResources().getDisplayMetrics().widthPixels;
                        EraserErrorActivity eraserErrorActivity2 = EraserErrorActivity.this;
                        eraserErrorActivity2.canvasHeight = eraserErrorActivity2.canvasMeasuredHeight;
                        // Fit the bitmap to the screen width, capped by the container height
                        int h = (ScreenUtil.getScreenWidth() * EraserErrorActivity.bitmap.getHeight()) / EraserErrorActivity.bitmap.getWidth();
                        if (h <= EraserErrorActivity.this.canvasHeight) {
                            EditorState.scaledHeight = h;
                        } else {
                            EditorState.scaledHeight = EraserErrorActivity.this.canvasHeight;
                        }
                        // Width is recomputed from the chosen height to keep the aspect ratio; in
                        // the example ceil(1400*2000/3000) = ceil(933.33) = 934, so the scaled
                        // bitmap is 934x1400.
                        EraserErrorActivity.this.scaledWidth = (int) Math.ceil((double) ((((float) EditorState.scaledHeight) * ((float) EraserErrorActivity.bitmap.getWidth())) / ((float) EraserErrorActivity.bitmap.getHeight())));
                        EraserErrorActivity.bitmap = Bitmap.createScaledBitmap(EraserErrorActivity.bitmap, EraserErrorActivity.this.scaledWidth, EditorState.scaledHeight, true);
                        // The canvas view gets both the scaled bitmap size and the full container
                        // size, and is itself laid out at the container size below.
                        EraserErrorActivity.this.eraseCanvasView = new EraseCanvasView(EraserErrorActivity.this, EraserErrorActivity.bitmap, EraserErrorActivity.this.scaledWidth, EditorState.scaledHeight, EraserErrorActivity.this.canvasWidth, EraserErrorActivity.this.canvasHeight);
                        RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(EraserErrorActivity.this.canvasWidth, EraserErrorActivity.this.canvasHeight);
                        rLP.addRule(13);
                        EraserErrorActivity.this.eraseCanvasView.setLayoutParams(rLP);
                        EraserErrorActivity.this.canvasView.addView(EraserErrorActivity.this.eraseCanvasView);
                        // This placeholder spacing is overwritten a few lines later with the
                        // circleSize bar's progress.
                        EraserErrorActivity.this.eraseCanvasView.setCircleSpace(20);
                        if (EraserErrorActivity.this.progressDialog != null && EraserErrorActivity.this.progressDialog.isShowing()) {
                            EraserErrorActivity.this.progressDialog.dismiss();
                        }
                        EraserErrorActivity.this.eraseCanvasView.setCircleSpace(EraserErrorActivity.this.circleSize.getProgress());
                        // Clears the shared EditorState busy flags now that the canvas is in
                        // place.
                        EditorState.isLoading = false;
                        EditorState.isProcessing = false;
                        // restoreSizes needs the canvas it configures, and updateModeUI must
                        // follow it so that the auto mode restoreSizes forces gets replaced by the
                        // activity's mode field.
                        EraserErrorActivity.this.restoreSizes();
                        EraserErrorActivity.this.updateModeUI();
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        });
    }

    private void setEvent() {
        this.autoButton.setOnClickListener(new AutoClickListener(this));
        this.imgErase.setOnClickListener(new EraseClickListener(this));
        this.imgRepair.setOnClickListener(new RepairClickListener(this));
        this.magicButton1.setOnClickListener(new MagicClickListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.circleSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (EraserErrorActivity.this.eraseCanvasView == null) {
                    return;
                }
                // The offset bar only affects the canvas in erase (0) or repair mode; in auto and
                // magic its moves are ignored.
                if (EraserErrorActivity.this.eraseCanvasView.getMode() == 0 || EraseCanvasView.MODE_REPAIR == EraserErrorActivity.this.eraseCanvasView.getMode()) {
                    EraserErrorActivity.this.eraseCanvasView.setCircleSpace(progress);
                }
            }
        });
        this.eraserSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sizes are saved only when a drag ends, under the key for the canvas's current
                // mode; in auto or magic nothing is stored.
                if (EraserErrorActivity.this.eraseCanvasView == null) {
                    return;
                }
                if (EraserErrorActivity.this.eraseCanvasView.getMode() == 0) {
                    PrefsUtil.putIntPref(EraserErrorActivity.activity, "eraser_size", EraserErrorActivity.this.eraserSizeBar.getProgress());
                } else if (EraserErrorActivity.this.eraseCanvasView.getMode() == EraseCanvasView.MODE_REPAIR) {
                    PrefsUtil.putIntPref(EraserErrorActivity.activity, "repair_size", EraserErrorActivity.this.eraserSizeBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Once the canvas exists, every progress change goes straight to it as the erase
                // offset, whatever the mode.
                if (EraserErrorActivity.this.eraseCanvasView != null) {
                    EraserErrorActivity.this.eraseCanvasView.setEraseOffset(progress);
                }
            }
        });
        this.setting_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean paramBoolean) {
                try {
                    // Reads the threshold from the bar rather than the progress argument,
                    // recomputes the magic selection and redraws; any exception, including a null
                    // canvas before setup, is swallowed.
                    EraserErrorActivity.this.eraseCanvasView.setMagicThreshold(EraserErrorActivity.this.setting_seekBar.getProgress());
                    EraserErrorActivity.this.eraseCanvasView.updateMagicSelection();
                    EraserErrorActivity.this.eraseCanvasView.refreshCanvas();
                } catch (Exception e) {
                }
            }
        });
        final ViewTreeObserver vto = this.canvasView.getViewTreeObserver();
        if (vto.isAlive()) {
            // The progress dialog exists only when the observer is alive; setupCanvas dismisses it
            // once the canvas is added.
            this.progressDialog = EditorState.createProgressDialog(activity);
            this.progressDialog.setCancelable(false);
            // The canvas can only be built once the container has been measured
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once; otherwise every later
                    // layout pass would rebuild the bitmap and add another canvas view to the
                    // container.
                    EraserErrorActivity.this.canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    EraserErrorActivity.this.canvasMeasuredHeight = EraserErrorActivity.this.canvasView.getMeasuredHeight();
                    try {
                        // The bitmap is read at this point rather than in onCreate, so it is
                        // whatever EditorState holds when layout completes.
                        EraserErrorActivity.bitmap = EditorState.sourceBitmap;
                        EraserErrorActivity.this.setupCanvas();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    // Each of the six listener classes below holds the activity and forwards its click to the
    // matching on...Click method.
    public final class AutoClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public AutoClickListener(EraserErrorActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onAutoClick(view);
        }
    }

    public final class EraseClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public EraseClickListener(EraserErrorActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onEraseClick(view);
        }
    }

    public final class RepairClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public RepairClickListener(EraserErrorActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onRepairClick(view);
        }
    }

    public final class MagicClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public MagicClickListener(EraserErrorActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onMagicClick(view);
        }
    }

    public final class DoneClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public DoneClickListener(EraserErrorActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onDoneClick(view);
        }
    }

    public final class BackClickListener implements View.OnClickListener {
        private final EraserErrorActivity activity;

        public BackClickListener(EraserErrorActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onBackClick(view);
        }
    }

    private void initialize() {
        this.doneButton = (ImageView) findViewById(ResourceIds.done);
        this.backButton = (ImageView) findViewById(ResourceIds.back_button);
        this.circleSize = (SeekBar) findViewById(ResourceIds.seekbar_1);
        this.setting_seekBar = (SeekBar) findViewById(ResourceIds.seek_threshold);
        this.eraserSizeBar = (SeekBar) findViewById(ResourceIds.size_seekbar);
        this.canvasView = (RelativeLayout) findViewById(ResourceIds.image_container);
        this.undoButton = (ImageView) findViewById(ResourceIds.undobtn);
        this.redoButton = (ImageView) findViewById(ResourceIds.redobtn);
        this.autoButton = (ImageView) findViewById(ResourceIds.autoButton);
        this.imgErase = (ImageView) findViewById(ResourceIds.imgErase);
        this.imgRepair = (ImageView) findViewById(ResourceIds.imgRepair);
        this.magicButton1 = (ImageView) findViewById(ResourceIds.magicButton1);
        this.changeBackground = (ImageView) findViewById(ResourceIds.change_background);
        this.size_select_layout = (LinearLayout) findViewById(ResourceIds.size_select_layout);
        this.optionIcon = (ImageView) findViewById(ResourceIds.option_icon);
        this.Seek_size_and_shape_layout = (LinearLayout) findViewById(ResourceIds.Seek_size_and_shape_layout);
        this.modeIcon = (ImageView) findViewById(ResourceIds.mode_icon);
        // Nothing can be undone or redone before any edit, so both buttons start disabled and
        // dimmed to 0.3 alpha.
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.3f);
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.3f);
    }

    public void onClickUndo(View view) {
        Log.e("TAG", "onClickUndo");
        // After undo, updateUndoButton runs last, so its enabled state and 0.3/1.0 alpha are what
        // remain on the undo button, not the inline branch's values.
        this.eraseCanvasView.undo();

        if (eraseCanvasView.canUndo()) {
            Log.e("TAG", "if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "else");
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
        }
        updateUndoButton();
        updateRedoButton();

    }

    public void onClickRedo(View view) {
        Log.e("TAG", "onClickRedo");
        // Redo changes both histories, so both buttons are refreshed from canUndo and canRedo.
        this.eraseCanvasView.redo();
        updateUndoButton();
        updateRedoButton();
    }

    public void updateRedoButton() {
        // A button is either enabled at full alpha or disabled at 0.3 alpha, driven only by the
        // canvas's history state.
        if (this.eraseCanvasView.canRedo()) {
            Log.e("TAG", "updateRedoButton if");
            this.redoButton.setEnabled(true);
            this.redoButton.setAlpha(1.0f);
            return;
        }
        Log.e("TAG", "updateRedoButton else");
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.3f);
    }

    public void updateUndoButton() {
        if (this.eraseCanvasView.canUndo()) {
            Log.e("TAG", "updateUndoButton if");
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
            return;
        }
        Log.e("TAG", "updateUndoButton else");
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.3f);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");
        try {
            // If onStop runs before the canvas exists, this call throws and the catch skips all
            // saving; otherwise the size bar is stored under the key for the canvas mode, and the
            // offset is always stored.
            if (this.eraseCanvasView.getMode() >= 0) {
                if (this.eraserSizeBar != null && this.eraseCanvasView.getMode() == 0) {
                    PrefsUtil.putIntPref(instance, "eraser_size", this.eraserSizeBar.getProgress());
                } else if (this.eraserSizeBar != null && this.eraseCanvasView.getMode() == EraseCanvasView.MODE_REPAIR) {
                    PrefsUtil.putIntPref(instance, "repair_size", this.eraserSizeBar.getProgress());
                }
                if (this.circleSize != null) {
                    PrefsUtil.putIntPref(instance, "eraser_offset", this.circleSize.getProgress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void tintSeekBar(SeekBar seekBar, int c1, int c2, int c3) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        // Assumes the bar's progress drawable is a LayerDrawable; c1 tints one layer, c2 tints a
        // second layer and the thumb, c3 tints the third, all with SRC_ATOP so only the drawables'
        // own pixels are recolored.
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progressDrawable2 = progressDrawable.findDrawableByLayerId(16908301);
        Drawable secondProgressDrawable = progressDrawable.findDrawableByLayerId(16908303);
        Drawable bgDrawable = progressDrawable.findDrawableByLayerId(16908288);
        Drawable thumbDrawable = seekBar.getThumb();
        progressDrawable2.setColorFilter(c1, mode);
        secondProgressDrawable.setColorFilter(c2, mode);
        bgDrawable.setColorFilter(c3, mode);
        thumbDrawable.setColorFilter(c2, mode);
        // The tinted layers are set back under the same ids in the same LayerDrawable the bar
        // already uses.
        progressDrawable.setDrawableByLayerId(16908301, progressDrawable2);
        progressDrawable.setDrawableByLayerId(16908303, secondProgressDrawable);
        progressDrawable.setDrawableByLayerId(16908288, bgDrawable);
    }
}

/*
 * Shows a keyboard-height dialog over an otherwise empty activity, and slider and preset changes
 * resize the running input method at once. onCreate loads the shared theme preferences, takes a
 * third of the display height as the base height, picks a theme from the Params extra and builds
 * the dialog. The slider and the two preset buttons write the height under "keyboardHeight" and
 * "height", commit, and call changeHeight on SimpleIME.ims. The static prefs and edit and
 * Utils.DynamicKeyboardHeight are shared state. Any dismissal clears the "opendialog" and
 * "oendialog" flags and finishes the activity.
 */
package com.telrotro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds2;
import com.telrotro.service.SimpleIME;

import java.io.Serializable;

public class OpenKeyboardHeightDialogActivity extends AppCompatActivity {
    /**
     * Static, so they outlive one instance; onCreate reassigns both each time, and
     * alertSimpleListView fills them only while they are still null.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor edit;
    Context context;
    SeekBar seekbarportraitkey;
    LayoutInflater inflater;
    private AlertDialog alertDialog1;
    /**
     * Base height in pixels, a third of the display height. onCreate sets it before the dialog is
     * built because the slider listener adds its offset to it.
     */
    private int defaultKeyboardHeight = 0;

    /**
     * Packs params as a Serializable extra keyed by the canonical name of Params, which onCreate
     * reads back. If the activity fails to start, a toast is shown instead of throwing.
     */
    public static void start(Context context, Params params, String extra_package_name) {
        try {
            Intent intent = new Intent(context, OpenKeyboardHeightDialogActivity.class);
            intent.putExtra(Params.class.getCanonicalName(), params);
            // matches treats the package name as a regex. A null or own package name adds only
            // NEW_TASK; any other name also clears the task.
            if (extra_package_name == null || extra_package_name.matches(context.getPackageName())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(StringIds2.keyboardOpenError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds and shows the height dialog. It needs inflater to be set first, which onCreate does
     * just before calling it.
     */
    public void alertSimpleListView() {
        if (prefs == null) {
            prefs = getApplicationContext().getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
            edit = prefs.edit();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View show_class = inflater.inflate(StyleIds.dialogKeyboardHeight, null);
        LinearLayout txtFakeBorder = (LinearLayout) show_class.findViewById(ResourceIds.defaultHeightButton);
        LinearLayout txtReal = (LinearLayout) show_class.findViewById(ResourceIds.savedHeightButton);
        LinearLayout btnok = (LinearLayout) show_class.findViewById(ResourceIds.heightOkButton);
        seekbarportraitkey = (SeekBar) show_class.findViewById(ResourceIds.heightSeekBar);
        // Restores the last slider position only when a height is in effect and a nonzero position
        // was saved; otherwise the slider starts at the neutral 50. Both calls run before the
        // listener is attached, so they do not resize the keyboard.
        if (Utils.DynamicKeyboardHeight != -1 && prefs.getInt("progressDefault", 0) != 0) {
            seekbarportraitkey.setProgress(prefs.getInt("progressDefault", 0));
        } else {
            seekbarportraitkey.setProgress(50);
        }
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int heightPixels = metrics.heightPixels;
        // For example, a 1920 px tall screen gives 640 px. This is the same third as
        // defaultKeyboardHeight, but taken from resource metrics rather than the display.
        int height_default = heightPixels / 3;

        // Restores the saved "keyboard_Height", falling back to a third of the screen, and writes
        // it as the current height. It also clears "oendialog", then resizes the keyboard and
        // closes.
        txtReal.setOnClickListener(view -> {
            Utils.DynamicKeyboardHeight = prefs.getInt("keyboard_Height", height_default);
            Log.w("msg", "height simple height_default :----" + Utils.DynamicKeyboardHeight);
            edit.putInt("keyboardHeight", Utils.DynamicKeyboardHeight);
            edit.putInt("height", Utils.DynamicKeyboardHeight);
            edit.putBoolean("oendialog", false);
            edit.commit();
            alertDialog1.dismiss();
            ((SimpleIME) SimpleIME.ims).changeHeight();
            finish();
        });
        // Resets the height to a third of the screen with no slider offset.
        txtFakeBorder.setOnClickListener(view -> {
            Log.w("msg", "height simple default :----" + height_default);
            Utils.DynamicKeyboardHeight = height_default;
            Log.w("msg", "height simple height_default :----" + Utils.DynamicKeyboardHeight);
            edit.putInt("keyboardHeight", Utils.DynamicKeyboardHeight);
            edit.putInt("height", Utils.DynamicKeyboardHeight);
            edit.commit();
            alertDialog1.dismiss();
            ((SimpleIME) SimpleIME.ims).changeHeight();
            finish();
        });
        // Only closes the dialog; slider changes were already committed as they happened.
        btnok.setOnClickListener(view -> {
            Log.w("msg", "height ok :----");
            alertDialog1.dismiss();
            finish();
        });

        // Each slider move applies at once: the theme menu and keyboard views are hidden, the
        // position is saved, the height is recomputed and committed, and changeHeight is called.
        seekbarportraitkey.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SimpleIME.themeMenulay.setVisibility(View.GONE);
                SimpleIME.kv.setVisibility(View.GONE);
                int progress_new = seekbarportraitkey.getProgress();
                // A position of 0 is stored as 1, so the nonzero check when the dialog opens again
                // restores it instead of falling back to 50.
                if (progress_new == 0) {
                    edit.putInt("progressDefault", 1);
                } else {
                    edit.putInt("progressDefault", progress_new);
                }
                // Offset in dp from the default height; 50 is the neutral position
                progress_new = progress_new - 50;
                // For example, progress 30 gives an offset of -20 dp, so with a 640 px base the
                // height becomes 640 plus what Utils.pxFromDp returns for -20.
                Utils.DynamicKeyboardHeight = defaultKeyboardHeight + Utils.pxFromDp(getApplicationContext(), progress_new);
                Log.w("msg","height simple seekbarportrai temp_DynamicKeyboardHeight----" + Utils.DynamicKeyboardHeight);
                edit.putInt("keyboardHeight", Utils.DynamicKeyboardHeight);
                edit.putInt("height", Utils.DynamicKeyboardHeight);
                edit.commit();
                ((SimpleIME) SimpleIME.ims).changeHeight();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setView(show_class);
        // Built non-cancelable, then made cancelable once shown, below.
        builder.setCancelable(false);

        alertDialog1 = builder.create();

        // Toggles the soft keyboard half a second after the dialog appears, so the keyboard being
        // resized is on screen.
        alertDialog1.setOnShowListener(arg0 -> {
            Log.w("++++++++++++++++", "Dialog++++");
            new Handler().postDelayed(this::showKeyboard, 500);
        });
        try {
            // Skips showing when the activity is already finishing; a failed show is only logged.
            if (!this.isFinishing()) {
                alertDialog1.show();
            }
        } catch (Exception ex) {
            Log.w("msg", "keyboard height Exception : " + ex.getMessage());
        }

        alertDialog1.setCancelable(true);
        // Runs on every dismissal, whether from the buttons, onPause or onDestroy, so closing the
        // dialog always clears both flags and finishes the activity.
        alertDialog1.setOnDismissListener(arg0 -> {
            edit.putBoolean("opendialog", false);
            edit.putBoolean("oendialog", false);
            edit.commit();
            alertDialog1.dismiss();
            finish();
        });

        // Offsets the dialog window by -350 px on the y axis and clears its background, so only
        // the inflated layout is drawn.
        WindowManager.LayoutParams wmlp = alertDialog1.getWindow().getAttributes();
        wmlp.y = -350;
        alertDialog1.getWindow().setAttributes(wmlp);
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Params params = (Params) getIntent().getSerializableExtra(Params.class.getCanonicalName());
        // Loaded here so the static fields point at this activity's preferences before any dialog
        // code runs.
        prefs = this.getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        edit = prefs.edit();
        context = getApplicationContext();
        final Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Computed before alertSimpleListView because the slider listener adds its offset to this
        // value.
        defaultKeyboardHeight = outMetrics.heightPixels / 3;
        // Marks the dialog as open; the dismiss listener and the saved-height button set it back
        // to false.
        edit.putBoolean("oendialog", true);
        edit.commit();
        Log.w("msg", "onCreate: getDisplayMode" + params.getDisplayMode());

        // Picks one of four themes from the display mode carried in the intent.
        switch (params.getDisplayMode()) {
            case DIALOG:
                setTheme(StyleIds2.dialogTheme);
                break;
            case DIALOG_NO_TOOLBAR:
                setTheme(StyleIds2.dialogNoToolbarTheme);
                break;
            case NORMAL:
                setTheme(StyleIds2.normalTheme);
                break;
            case NORMAL_NO_TOOLBAR:
                setTheme(StyleIds2.normalNoToolbarTheme);
                break;
        }
        // Must be set before alertSimpleListView, which inflates the dialog layout with it.
        inflater = this.getLayoutInflater();
        alertSimpleListView();
        // Locks the screen to portrait on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        Log.w("msg", "Height_Destroy== " + this.isFinishing());
        Log.w("msg", "Height_Destroy== " + alertDialog1.isShowing());
        // Dismisses the dialog before the activity is torn down. A BadTokenException or any other
        // failure is logged, and super.onDestroy still runs.
        try {
            if (alertDialog1 != null) {
                alertDialog1.dismiss();
                Log.w("msg", "Height_Destroy== dismiss");
            } else {
                Log.w("msg", "Height_Destroy== alertDialog1");
            }
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
            Log.w("msg", "Height_Destroy== 11");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("msg", "Height_Destroy== 12");
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("msg", "Height_Pause== ");
        // Dismissing here fires the dismiss listener, which finishes the activity, so leaving the
        // screen closes the dialog for good.
        if (alertDialog1 != null) {
            if (alertDialog1.isShowing()) {
                alertDialog1.dismiss();
            }
        }
    }

    /**
     * toggleSoftInput with SHOW_FORCED shows the keyboard when it is hidden and hides it when it
     * is shown, so the result depends on the current state.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Serializable so it can travel in the intent extra; it carries only the display mode that
     * chooses the theme.
     */
    public static final class Params implements Serializable {

        private final Mode displayMode;

        public Params(Mode displayMode) {
            this.displayMode = displayMode;
        }

        public Mode getDisplayMode() {
            return displayMode;
        }

        public enum Mode {
            DIALOG,
            DIALOG_NO_TOOLBAR,
            NORMAL,
            NORMAL_NO_TOOLBAR,
        }
    }
}

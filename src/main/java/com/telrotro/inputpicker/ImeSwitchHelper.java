/*
 * Opens the system keyboard picker half a second after the call and records a preference flag
 * marking that the system dialog was opened.
 */
package com.telrotro.inputpicker;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;

public abstract class ImeSwitchHelper {
    public static void openInputMethodPicker(Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // The flag is saved before the picker is requested, so it is set even when the
                // service is unavailable and only the error toast appears.
                PreferenceManager.saveData(activity, PreferenceKeys.SystemDialogOpened, true);

                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showInputMethodPicker();
                } else {
                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }, 500);
    }
}

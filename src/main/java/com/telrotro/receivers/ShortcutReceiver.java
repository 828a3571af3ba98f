/*
 * Logs every received intent and, for the launcher's install-shortcut action, logs device details
 * and shows a confirmation toast on two device models only.
 */
package com.telrotro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class ShortcutReceiver extends BroadcastReceiver {
    public static final String kInstalledAction = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // This will print you intent that has all the details
            Log.w("ShortcutReceiver+++++", "Processing Intent: \"" + intent.toUri(0));
            Log.w("ShortcutReceiver+++++", "Intent: \"" + intent.getAction());
        }

        // Calling equals on the constant keeps a null action from throwing.
        if (kInstalledAction.equals(intent.getAction())) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int version = Build.VERSION.SDK_INT;
            String versionRelease = Build.VERSION.RELEASE;
            Log.e("ShortcutReceiver++++", "manufacturer " + manufacturer
                    + " \n model " + model
                    + " \n version " + version
                    + " \n versionRelease " + versionRelease
            );
            // Exact, case-sensitive matches on Build.MODEL; every other device gets no toast.
            if (model.equals("Pixel 3a") || model.equals("RMX3197")) {
                Toast.makeText(context, "The shortcut has been added", Toast.LENGTH_LONG).show();
            }
        }
    }
}

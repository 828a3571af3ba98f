/*
 * Requests runtime permissions through Dexter and reports the result through one of two callBack
 * methods. doPermissionTask picks the list to ask for and tells AdsManager before the request
 * starts. From API 33 the caller's array is never used. Dexter then calls the listener once, which
 * calls doNext when all permissions are granted and noPermission otherwise. When Dexter asks for a
 * rationale, the request simply goes on, so no explanation is shown in between.
 */
package com.telrotro.permissions;

import android.app.Activity;
import android.os.Build;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telrotro.ads3.AdsManager;

import java.util.List;

/** Asks for a set of permissions through Dexter and reports the outcome to a callBack. */
public final class PermissionManager {

    public interface callBack {
        /** Every permission is granted. */
        void doNext();

        /** Some permission is missing; memory is true when one was denied for good. */
        void noPermission(boolean memory);
    }

    /**
     * No instances are made; only the static method is used.
     */
    private PermissionManager() {
    }

    public static void doPermissionTask(Activity activity, callBack callBack, String[] permissions) {
        // From API 33 the old storage permissions are never granted; the image permission stands in.
        String[] asked = Build.VERSION.SDK_INT >= 33 ? PermissionHelper.storagePermissions() : permissions;
        // Runs before the system dialog can appear, so AdsManager is told first.
        AdsManager.INSTANCE.preventOpenAdForSystemDialogAndShare();
        Dexter.withContext(activity).withPermissions(asked).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callBack.doNext();
                } else {
                    // false means every missing permission was only denied this time.
                    callBack.noPermission(report.isAnyPermissionPermanentlyDenied());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                // Continues without showing anything, so the system dialog is shown straight away.
                token.continuePermissionRequest();
            }
        }).check();
    }
}

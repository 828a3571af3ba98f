/*
 * Checks camera, contacts and storage permissions, and requests camera and storage ones. On API 33
 * and later storage means READ_MEDIA_IMAGES; before that it means the external-storage
 * permissions. Each method that opens a system screen first calls AdsManager's
 * preventOpenAdForSystemDialogAndShare. When a permission has been denied for good,
 * showSettingsDialog leads the user to the app's settings page.
 */
package com.telrotro.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrotro.ads3.AdsManager;

public abstract class PermissionHelper {

  public static final boolean hasCameraPermission(Context context) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED;
  }

  public static final boolean hasContactsPermission(Context context) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED;
  }

  public static final boolean hasStoragePermission(Activity activity) {
    // On API 33 and later only READ_MEDIA_IMAGES is checked; before that WRITE_EXTERNAL_STORAGE
    // alone decides the result.
    if (Build.VERSION.SDK_INT >= 33) {
      return ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
    }
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  public static final boolean hasFullStoragePermission(Activity activity) {
    if (Build.VERSION.SDK_INT >= 33) {
      return ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
    }
    // Before API 33 both read and write must be granted; on 33 and later this gives the same
    // result as hasStoragePermission.
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Lists the same permissions as requestFullStoragePermission for the running API level, for use
   * when checking request results. A new array is built on each call.
   */
  public static final String[] storagePermissions() {
    return Build.VERSION.SDK_INT >= 33
            ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
            : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
  }

  public static final void requestCameraPermission(Activity activity) {
    AdsManager.INSTANCE.preventOpenAdForSystemDialogAndShare();
    // Every request here uses code 100, so the result callback must tell the requests apart by the
    // returned permission names.
    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 100);
  }

  public static final void requestStoragePermission(Activity activity) {
    AdsManager.INSTANCE.preventOpenAdForSystemDialogAndShare();
    if (Build.VERSION.SDK_INT >= 33) {
      ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 100);
    } else {
      // Before API 33 only write is requested, which matches what hasStoragePermission checks.
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
  }

  public static final void requestFullStoragePermission(Activity activity) {
    AdsManager.INSTANCE.preventOpenAdForSystemDialogAndShare();
    if (Build.VERSION.SDK_INT >= 33) {
      ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 100);
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
  }

  /** Opens this app's page in the system settings, where a permanently denied permission can be granted. */
  public static final void openAppSettings(Activity activity) {
    AdsManager.INSTANCE.preventOpenAdForSystemDialogAndShare();
    // The package URI points the settings screen at this app's own details page.
    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.getPackageName(), null)));
  }

  /** Explains that a permission was denied for good and offers the app's settings page. */
  public static final void showSettingsDialog(Activity activity) {
    // Settings open only from the positive button; Cancel passes a null listener, so it just
    // dismisses the dialog.
    new AlertDialog.Builder(activity)
            .setTitle("Need Permissions")
            .setMessage("This app needs permission to use this feature. You can grant it in app settings.")
            .setPositiveButton("GOTO SETTINGS", (dialog, which) -> openAppSettings(activity))
            .setNegativeButton("Cancel", null)
            .show();
  }
}

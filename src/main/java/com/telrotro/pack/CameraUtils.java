/*
 * Launches the camera app to take a photo into a new temporary JPEG under StaticPath.file_path and
 * returns that file's path, because the photo is written there rather than handed back. The file
 * is shared through a FileProvider URI with per-package grants, and the result reaches the calling
 * Activity's onActivityResult with the given request code.
 */
package com.telrotro.pack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.telrotro.R;
import com.telrotro.staticData.StaticPath;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class CameraUtils {
    public static String TAG = "JNP__" + CameraUtils.class.getSimpleName();


    private static String createTempImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "temp";
        File storageDir = new File(StaticPath.file_path);
        // createTempFile puts generated characters between prefix and suffix, so each call makes a
        // new empty file; it throws IOException if the directory does not exist.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String mCurrentPhotoPath = image.getAbsolutePath();
        Log.w("msg", " this.mCurrentPhotoPath -------------" + mCurrentPhotoPath);
        return image.getAbsolutePath();
    }

    public static String startCameraCapture(Context context, int requestCode) {
        String cameraFilePath = "";

        Log.w("msg", " getCaptureImage--------------");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE nothing is launched and the empty
        // string is returned; an IOException while creating the file does the same.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            try {
                // One temp file both receives the camera output and is returned to the caller
                String tempFilePath = createTempImageFile();
                if (tempFilePath != null) {
                    cameraFilePath = tempFilePath;

                    // getUriForFile throws IllegalArgumentException if the file lies outside the
                    // paths configured for that provider authority.
                    Uri photoURI = FileProvider.getUriForFile(context.getApplicationContext(),
                            context.getResources().getString(R.string.file_provider_authority),
                            new File(tempFilePath));
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Every activity that can take the intent gets read and write access, since
                    // the content URI is otherwise closed to other packages.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // EXTRA_OUTPUT makes the camera write into the temp file; the cast that
                    // follows requires the context to be an Activity.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    ((Activity) context).startActivityForResult(cameraIntent, requestCode);
                }
            } catch (IOException ex) {
            }
        }

        return cameraFilePath;
    }
}

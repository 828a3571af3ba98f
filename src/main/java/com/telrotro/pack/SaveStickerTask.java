/*
 * Saves the sticker image from EraseCanvasView on a background thread as packName + ".png" inside
 * the folder given by file, showing a non-cancelable progress dialog meanwhile. When done, the
 * dialog is dismissed, the SaveListener learns whether the file was written, and EraseCanvasView
 * is reset.
 */
package com.telrotro.pack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telrotro.eraser.EraseCanvasView;

import java.io.File;

public class SaveStickerTask extends AsyncTask<Void, Void, Boolean> {
    public String packName;
    public File file;
    public Activity activity;
    public ProgressDialog progressDialog;
    public SaveListener callback;

    public SaveStickerTask(Activity activity, File file, String packName, SaveListener callback) {
        this.activity = activity;
        this.packName = packName;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return saveStickerToFile();
    }

    @Override
    public void onPostExecute(Boolean isCreated) {
        super.onPostExecute(isCreated);
        // An exception from any of these three calls is swallowed and skips the ones after it, so
        // a failing dismiss means no callback and no reset.
        try {
            progressDialog.dismiss();
            callback.onSaved(isCreated);
            EraseCanvasView.reset();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false when saveBitmap reports that the file was not written (null path) or throws.
     */
    public Boolean saveStickerToFile() {
        try {
            return ImageUtils.saveBitmap(activity, EraseCanvasView.getSticker(), file.getPath(), packName + ".png") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public interface SaveListener {
        void onSaved(boolean isCreated);
    }
}

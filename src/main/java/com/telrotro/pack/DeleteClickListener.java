/*
 * Positive-button handler for the delete confirmation dialog: runs the supplied DeleteListener's
 * onDelete, then dismisses the dialog.
 */
package com.telrotro.pack;

import android.content.DialogInterface;

public final class DeleteClickListener implements DialogInterface.OnClickListener {

    private final DialogUtils.DeleteListener deleteListener;

    public DeleteClickListener(DialogUtils.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteListener.onDelete();
        dialog.dismiss();
    }
}

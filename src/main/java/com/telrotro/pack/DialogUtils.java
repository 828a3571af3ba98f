/*
 * Dialog helpers: a delete confirmation whose Delete button calls DeleteListener.onDelete through
 * DeleteClickListener and whose Cancel only dismisses, and a pack-name check that reports the
 * trimmed name through NameListener.
 */
package com.telrotro.pack;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public abstract class DialogUtils {

    public static void showDeleteConfirm(Context context, DeleteListener deleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Setting Dialog Message
        builder.setMessage("Are you sure want to delete this pack?");
        builder.setPositiveButton("Delete", new DeleteClickListener(deleteListener));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void submitPackName(EditText etPackName, Context context, AlertDialog dialog, NameListener nameListener, View view) {
        String packName = etPackName.getText().toString().trim();
        // A blank or whitespace-only name shows a toast and keeps the dialog open; otherwise the
        // dialog is dismissed before onNameEntered receives the trimmed name.
        if (packName.isEmpty()) {
            Toast.makeText(context, "Please enter pack name", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            nameListener.onNameEntered(packName);
        }
    }

    public interface DeleteListener {
        void onDelete();
    }

    public interface NameListener {
        void onNameEntered(String name);
    }
}

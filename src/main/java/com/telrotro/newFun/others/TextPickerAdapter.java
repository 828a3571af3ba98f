/*
 * Backs the picker dialog's ListView with one row per TextItem, each showing the item's text and
 * an insert button. Tapping a row's button inserts that text into the activity's bio field at the
 * cursor, with suppressWatcher attached in place of watcher during the insert. It then dismisses
 * the owning ExampleDialogFragment. The items list is the caller's own ArrayList, held by
 * reference.
 */
package com.telrotro.newFun.others;

import android.app.Activity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class TextPickerAdapter extends BaseAdapter {
    public ArrayList<TextItem> items;
    public LayoutInflater inflater;
    public Activity activity;
    public TextWatcher watcher;
    public TextWatcher suppressWatcher;
    public ExampleDialogFragment dialog;

    public TextPickerAdapter(ExampleDialogFragment dialog,Activity activity, ArrayList<TextItem> items, TextWatcher watcher, TextWatcher suppressWatcher) {
        this.items = items;
        this.dialog = dialog;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.watcher = watcher;
        this.suppressWatcher = suppressWatcher;
    }

    @Override
    public int getCount() {
        Log.w("msg", "f16590b arr size-----" + this.items.size());
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        Log.w("msg", "f16590b arr item-----" + this.items.get(position));
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextPickerHolder holder;
        // View-holder reuse: a row is inflated and its child views cached in the tag only when the
        // ListView supplies no recycled view; otherwise the cached holder is read back.
        if (convertView == null) {
            convertView = this.inflater.inflate(StyleIds.textPickerItem, null);
            holder = new TextPickerHolder();
            holder.title = (TextView) convertView.findViewById(ResourceIds.pickerItemText);
            holder.button = (MaterialButton) convertView.findViewById(ResourceIds.pickerInsertButton);
            convertView.setTag(holder);
        } else {
            holder = (TextPickerHolder) convertView.getTag();
        }
        Log.w("msg", "f16590b text-----" + this.items.get(position).text);
        holder.title.setText(this.items.get(position).text);
        // A fresh listener is set on every bind because a recycled row may now show a different
        // position; the old listener would insert the wrong item's text.
        holder.button.setOnClickListener(new TextPickerAdapter.InsertTextClickListener(position));
        return convertView;
    }

    public static class TextPickerHolder {
        public MaterialButton button;
        public TextView title;
    }

    public class InsertTextClickListener implements View.OnClickListener {
        public final int position;

        public InsertTextClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
                // The field is looked up in the activity at click time, and the cast requires it
                // to be a TextInputEditText.
                TextInputEditText editText = (TextInputEditText) TextPickerAdapter.this.activity.findViewById(ResourceIds.bioTextInput);
                // Insert with the alternate watcher attached, then restore the regular one
                editText.removeTextChangedListener(TextPickerAdapter.this.watcher);
                editText.addTextChangedListener(TextPickerAdapter.this.suppressWatcher);
                // The item is read from the shared list at click time, using the position captured
                // when the row was bound.
                editText.getText().insert(editText.getSelectionStart(), TextPickerAdapter.this.items.get(this.position).text);
                editText.removeTextChangedListener(TextPickerAdapter.this.suppressWatcher);
                editText.addTextChangedListener(TextPickerAdapter.this.watcher);
                TextPickerAdapter.this.dialog.dismiss();
            }
    }
}

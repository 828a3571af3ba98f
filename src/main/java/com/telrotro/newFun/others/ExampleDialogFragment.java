/*
 * Full-screen dialog that lists seven preset texts from a string-array resource and lets the user
 * insert one into the activity's bio field. The rows and the insert logic live in
 * TextPickerAdapter, which receives this fragment so it can dismiss it after an insert.
 */
package com.telrotro.newFun.others;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class ExampleDialogFragment extends DialogFragment {
    public Toolbar toolbar;
    public ListView listView;
    private ArrayList<TextItem> arrayList;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(StyleIds.textPickerDialog, container, false);
        this.toolbar = view.findViewById(ResourceIds.pickerToolbar);
        this.arrayList = new ArrayList<>();
        String[] strings = getActivity().getResources().getStringArray(LayoutIds.pickerTexts);
        // Only the first seven array entries are used; an array with fewer than seven throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            TextItem item = new TextItem();
            item.text = strings[i];
            this.arrayList.add(item);
        }
        this.listView = view.findViewById(ResourceIds.pickerListView);
        // The cast requires the host to be InstaBioCreatorActivity, else ClassCastException. The
        // adapter holds this same ArrayList object, not a copy.
        this.listView.setAdapter(new TextPickerAdapter(this, getActivity(), this.arrayList, ((InstaBioCreatorActivity) getActivity()).mainTextWatcher, ((InstaBioCreatorActivity) getActivity()).counterTextWatcher));
        return view;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen both ways.
            // getDialog() is null when the fragment is not shown as a dialog, hence the check
            // above.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setWindowAnimations(2131820555);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // toolbar is assigned in onCreateView, which the framework runs before onViewCreated, so
        // it is already set here.
        this.toolbar.setNavigationOnClickListener(new DismissClickListener());
        this.toolbar.setTitle(getString(StringIds2.pickerTitle));
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    public void oncreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 2131820554);
    }

    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ExampleDialogFragment.this.dismiss();
        }
    }
}

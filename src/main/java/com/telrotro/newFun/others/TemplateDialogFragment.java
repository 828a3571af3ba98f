/*
 * Full-screen preview dialog that copies the activity's current bio text into its own TextView
 * when its view is created. On close it clears the activity's isPreviewing flag, then dismisses.
 */
package com.telrotro.newFun.others;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class TemplateDialogFragment extends DialogFragment {
    public TextView bioText;
    public FrameLayout container;
    public TextInputEditText bioInput;
    AppCompatImageView cloaseButton;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(StyleIds.previewDialog, container, false);
        this.cloaseButton = view.findViewById(ResourceIds.closeButton);
        this.bioText = view.findViewById(ResourceIds.previewText);
        // Looked up in the activity's view hierarchy, not the dialog's. requireNonNull throws if
        // the fragment has no activity.
        this.bioInput = Objects.requireNonNull((InstaBioCreatorActivity) getActivity()).findViewById(ResourceIds.bioTextInput);
        this.container = view.findViewById(ResourceIds.previewContainer);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Passing -1, the MATCH_PARENT value, for width and height makes the dialog window
            // fill the screen.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.cloaseButton.setOnClickListener(new CloseClickListener());
        // Copies the text once, so edits made to the input while the preview is open do not appear
        // in it.
        this.bioText.setText(this.bioInput.getText());
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    public void oncreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 2131820554);
    }

    public class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((InstaBioCreatorActivity) getActivity()).isPreviewing = false;
            TemplateDialogFragment.this.dismiss();
        }
    }
}

/*
 * Binds a list of EmoticonItem strings to rows that show the emoticon, its 1-based number, and
 * copy and share buttons. onCreateViewHolder inflates a row and stores the parent's context in the
 * shared context field, which the copy Toast and the share listener's preference write use later,
 * so a row must be created before either button is tapped. Copy puts the row's visible text on the
 * system clipboard; share opens a chooser with that text, throttled by one timestamp shared by all
 * rows of this adapter.
 */
package com.telrotro.newFun.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.List;

public class EmoticonListAdapter extends RecyclerView.Adapter<EmoticonListAdapter.EmoticonViewHolder> {
    public ClipData clipData;
    public Context context;
    public ClipboardManager clipboardManager;
    public List<EmoticonItem> emoticons;
    /**
     * Elapsed-realtime of the last accepted share tap, shared by every ShareClickListener of this
     * adapter; 0 means no tap has been accepted yet.
     */
    private long lastTimeClicked=0;
    public EmoticonListAdapter(List<EmoticonItem> emoticons) {
        this.emoticons = emoticons;
    }

    /**
     * Inner class so its instances belong to an adapter; the adapter argument is not stored.
     */
    public class EmoticonViewHolder extends RecyclerView.ViewHolder {
        public TextView text, numberText;
        public ImageView copyButton, shareButton;

        public EmoticonViewHolder(EmoticonListAdapter emoticonListAdapter, View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(ResourceIds.emoticonText);
            copyButton = itemView.findViewById(ResourceIds.copyButton);
            shareButton = itemView.findViewById(ResourceIds.shareButton);
            numberText = itemView.findViewById(ResourceIds.numberText);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EmoticonViewHolder holder, int position) {
        TextView text = holder.text;

        text.setText(emoticons.get(position).text);
        ImageView copyButton = holder.copyButton;
        ImageView shareButton = holder.shareButton;
        // New listeners are made on every bind, replacing those from the holder's previous
        // position; they read holder.text at click time, so they act on whatever the row shows
        // then.
        copyButton.setOnClickListener(new CopyClickListener(this, holder));
        shareButton.setOnClickListener(new ShareClickListener(this, holder));

        // Numbering follows position: position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));

    }

    public class CopyClickListener implements View.OnClickListener {
        public final EmoticonListAdapter adapter;
        public final EmoticonViewHolder holder;

        public CopyClickListener(EmoticonListAdapter emoticonListAdapter, EmoticonViewHolder holder) {
            this.adapter = emoticonListAdapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Utils.setOnSingleClick(0);
            adapter.clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the TextView's current text, including any leading or trailing spaces in the
            // source string; the clip label is fixed.
            adapter.clipData = ClipData.newPlainText("label", holder.text.getText().toString());
            adapter.clipboardManager.setPrimaryClip(adapter.clipData);
            // adapter.context is the value set in onCreateViewHolder.
            Toast.makeText(adapter.context, "   Copied to clipboard!    ", Toast.LENGTH_SHORT).show();

        }
    }

    public class ShareClickListener implements View.OnClickListener {
        public final EmoticonViewHolder holder;

        public ShareClickListener(EmoticonListAdapter emoticonListAdapter, EmoticonViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // ignore repeated taps within this many milliseconds
            final  int MINIMUM_DELAY=700;
            // Taps under 700 ms after the last accepted one are dropped: a tap at 1500 ms after
            // one at 1000 ms (500 elapsed) is ignored, one at 1800 ms is accepted. With
            // lastTimeClicked at 0, the first tap passes once the device has been up at least 700
            // ms.
            long timeElapsed= SystemClock.elapsedRealtime()-lastTimeClicked;
            if(timeElapsed<MINIMUM_DELAY ) return;

            // Set only on accepted taps, so ignored taps do not extend the window.
            lastTimeClicked =SystemClock.elapsedRealtime();
            // Written before the chooser opens, through the adapter's context field.
            PreferenceManager.saveData(context, PreferenceKeys.SystemDialogOpened, true);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, holder.text.getText().toString());
            // createChooser makes the user pick a target each time instead of going straight to a
            // default app.
            v.getContext().startActivity(Intent.createChooser(intent, "Share Emoticon"));
        }
    }

    @NonNull
    @Override
    public EmoticonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmoticonViewHolder holder = new EmoticonViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(StyleIds.emoticonRow, parent, false));
        // Overwritten on each holder creation with the RecyclerView's context; all rows share this
        // value.
        context = parent.getContext();
        return holder;
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }
}

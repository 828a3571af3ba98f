/*
 * Shows each ArtMojiModelSimpleIME's text moji as one TextView row. A tap sends that text to the
 * running SimpleIME instance through addTextHeartEmoji. The model list is held by reference, and
 * TextMojiListAdpter builds one of these adapters for each page it creates.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.ArtMojiModelSimpleIME;
import com.telrotro.Utility.Utils;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.SimpleIME;

import java.util.ArrayList;

public class StickerTabImageDetailAdapter extends RecyclerView.Adapter<StickerTabImageDetailAdapter.ViewHolder> {
    /**
     * The caller's list is kept as is; bind and item count read it directly.
     */
    ArrayList<ArtMojiModelSimpleIME> artMojiModels;
    Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView img_preview;

        public ViewHolder(@NonNull View view) {
            super(view);
            // ResourceIds.img_preview must resolve to a TextView in item_text_moji, otherwise this
            // cast throws.
            this.img_preview = (TextView) view.findViewById(ResourceIds.img_preview);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int pos) {
        // Logs the text of every row as it is bound.
        Log.w("msg", "model----" + this.artMojiModels.get(pos).getTextMoji());
        viewHolder.img_preview.setText(this.artMojiModels.get(pos).getTextMoji());
        // A new listener is attached on each bind and captures pos, so a tap sends the text at
        // that bind-time index.
        viewHolder.img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is inserted through SimpleIME.ims cast to SimpleIME, so ims must be a
                // non-null SimpleIME when the tap happens, or the click throws.
                Utils.setOnSingleClick(0L);
                ((SimpleIME) SimpleIME.ims).addTextHeartEmoji(StickerTabImageDetailAdapter.this.artMojiModels.get(pos).getTextMoji());
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.item_text_moji, viewGroup, false));
    }

    public StickerTabImageDetailAdapter(Context context2, ArrayList<ArtMojiModelSimpleIME> arrayList) {
        this.context = context2;
        this.artMojiModels = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.artMojiModels.size();
    }
}

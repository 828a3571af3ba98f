/*
 * Binds a square grid cell per sticker, loading each with Fresco from the preview address joined
 * to the sticker's file name, with animations autoplaying. A tap loads the same address into a
 * shared large view and dims the grid. The next tap on either, or any real scroll, hides it and
 * restores the grid. The adapter keeps its RecyclerView only while attached, to dim it and to hold
 * the scroll listener.
 */
package com.telrotro.newSticker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrotro.newSticker.model.WAEmojiList;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.List;

/**
 * Grid of the stickers of an online pack, each loaded from the pack's preview address plus its
 * file name ("0.webp", "1.webp"...). Tapping a cell shows that sticker large in the expanded view;
 * tapping the expanded view or scrolling hides it.
 */
public class WAStickerFullPreviewAdpter extends RecyclerView.Adapter<WAStickerFullPreviewAdpter.StickerPreviewViewHolder> {
    private final LayoutInflater layoutInflater;
    private final List<WAEmojiList> allEmojilist;
    private final String sticker_pack_bigpreview;
    /**
     * May be null, which turns tap-to-expand off.
     */
    private final SimpleDraweeView expandedStickerPreview;
    private final int cellSize;
    private final int cellPadding;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; the dimming steps skip it while null.
     */
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener hideExpandedViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also reports a zero scroll after layout changes; only real movement
            // hides the large view.
            if (dx != 0 || dy != 0) hideExpandedStickerPreview();
        }
    };

    public WAStickerFullPreviewAdpter(LayoutInflater layoutInflater, Context context, List<WAEmojiList> allEmojilist,
                                      String sticker_pack_name, String sticker_pack_zip, String sticker_pack_bigpreview,
                                      int sticker_pack_count, int sticker_pack_isActive, int sticker_pack_isLock,
                                      SimpleDraweeView expandedStickerPreview, int cellSize, int cellPadding) {
        this.layoutInflater = layoutInflater;
        this.allEmojilist = allEmojilist;
        this.sticker_pack_bigpreview = sticker_pack_bigpreview;
        this.expandedStickerPreview = expandedStickerPreview;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
    }

    private Uri stickerUri(int position) {
        // The file name is appended with no separator, so address "P/" and "3.webp" give
        // "P/3.webp"; the address must end with its own slash.
        return Uri.parse(sticker_pack_bigpreview + allEmojilist.get(position).getStickerList());
    }

    @NonNull
    @Override
    public StickerPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(StyleIds.item_sticker_full_preview, parent, false);
        StickerPreviewViewHolder holder = new StickerPreviewViewHolder(view);
        ViewGroup.LayoutParams layoutParams = holder.sticker_view_data.getLayoutParams();
        // Size and padding are set once per created holder, since every cell has the same size;
        // binding never changes them.
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        holder.sticker_view_data.setLayoutParams(layoutParams);
        holder.sticker_view_data.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPreviewViewHolder holder, int position) {
        ((GenericDraweeHierarchy) holder.sticker_view_data.getHierarchy()).setPlaceholderImage(DrawableIds.sticker_placeholder);
        holder.sticker_view_data.setController(Fresco.newDraweeControllerBuilder()
                .setUri(stickerUri(position)).setAutoPlayAnimations(true).build());
        // The position is read at tap time rather than bind time, because the holder may since
        // have been moved or rebound; an unbound holder gives -1, which expandPreview ignores.
        holder.sticker_view_data.setOnClickListener(v -> expandPreview(holder.getAdapterPosition()));
    }

    /** Shows the sticker large, or hides the expanded view when it is showing. */
    private void expandPreview(int position) {
        if (expandedStickerPreview == null || position < 0) return;
        // Tapping any cell while the large view shows only hides it, rather than switching
        // stickers.
        if (expandedStickerPreview.getVisibility() == View.VISIBLE) {
            hideExpandedStickerPreview();
            return;
        }
        expandedStickerPreview.setController(Fresco.newDraweeControllerBuilder()
                .setUri(stickerUri(position)).setAutoPlayAnimations(true).build());
        expandedStickerPreview.setVisibility(View.VISIBLE);
        expandedStickerPreview.setOnClickListener(v -> hideExpandedStickerPreview());
        // The grid drops to 20% opacity behind the large view; hideExpandedStickerPreview sets it
        // back to 1.
        if (recyclerView != null) recyclerView.setAlpha(0.2f);
    }

    public void hideExpandedStickerPreview() {
        if (expandedStickerPreview != null && expandedStickerPreview.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the view keeps its place in the layout.
            expandedStickerPreview.setVisibility(View.INVISIBLE);
            if (recyclerView != null) recyclerView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return allEmojilist.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(hideExpandedViewScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener here keeps a re-attach from registering it twice.
        recyclerView.removeOnScrollListener(hideExpandedViewScrollListener);
        this.recyclerView = null;
    }

    public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sticker_view_data;

        public StickerPreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every bind.
            sticker_view_data = itemView.findViewById(ResourceIds.sticker_full_preview_image);
        }
    }
}

/*
 * Shows a grid of downloaded sticker files and, on a tap, a larger animated copy of the tapped
 * sticker over the grid. Picasso loads each cell from its file. One shared SimpleDraweeView passed
 * in from outside acts as the expanded preview: it is centered over the tapped cell, pushed back
 * inside the list's bounds, and shown while the list is dimmed behind it. The preview toggles. A
 * tap on any cell while it shows, a tap on the preview itself, or any scroll hides it and restores
 * full alpha. The adapter must be attached to its RecyclerView first, because showing and placing
 * the preview read the list stored on attach.
 */
package com.telrotro.newSticker.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.interfaces.DraweeController;
import com.telrotro.newSticker.model.WAEmojiListDowanload;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class WAStickerFullPreviewDownloadedAdpter extends RecyclerView.Adapter<WAStickerFullPreviewDownloadedAdpter.StickerPreviewViewHolder> {
    Context                                                context;
    /**
     * Left and top of the expanded preview as last computed by positionExpandedStickerPreview,
     * after clamping to the list's edges.
     */
    float                                                  expandedViewLeftX;
    float                                                  expandedViewTopY;
    /**
     * Alpha of the whole list while no preview shows (opaque) and while the preview is up (dimmed
     * behind it).
     */
    private static final float                             COLLAPSED_STICKER_PREVIEW_BACKGROUND_ALPHA = 1f;
    private static final float                             EXPANDED_STICKER_PREVIEW_BACKGROUND_ALPHA  = 0.2f;
    private final        LayoutInflater                    layoutInflater;
    ArrayList<WAEmojiListDowanload>                        allEmojilist;
    /**
     * In this class it is only used in the log message written when a preview opens.
     */
    String                                                 sticker_pack_bigpreview;
    SimpleDraweeView                                       expandedStickerPreview;
    private              View                              clickedStickerPreview;
    /**
     * The constructor sets this to zero, so getItemCount never caps the number of cells.
     */
    private final        int                               cellLimit;
    /**
     * Set in onAttachedToRecyclerView and set to null in onDetachedFromRecyclerView. Opening,
     * placing and hiding the preview all read it.
     */
    private              RecyclerView                      recyclerView;
    private final        int                               cellSize;
    private final        int                               cellPadding;
    /**
     * Hides the preview on any real scroll, because its position was taken from the tapped cell's
     * coordinates, which change as the list moves. RecyclerView also calls onScrolled with dx and
     * dy both zero after a layout pass, and the check ignores those calls.
     */
    private final        RecyclerView.OnScrollListener     hideExpandedViewScrollListener             =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dx != 0 || dy != 0) {
                        hideExpandedStickerPreview();
                    }
                }
            };

    public WAStickerFullPreviewDownloadedAdpter(
            LayoutInflater layoutInflater, Context context, ArrayList<WAEmojiListDowanload> allEmojilist, String sticker_pack_bigpreview,
            SimpleDraweeView expandedStickerPreview, int cellSize, int cellPadding
    ) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.allEmojilist = allEmojilist;
        this.cellLimit = 0;
        this.sticker_pack_bigpreview = sticker_pack_bigpreview;
        this.expandedStickerPreview = expandedStickerPreview;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
    }

    /**
     * While a preview shows, any tap only closes it, so reaching another sticker takes a second
     * tap. Otherwise it records the tapped view, places the shared view over the cell at position,
     * loads that entry's file with Fresco, shows the view and dims the list.
     */
    private void expandPreview(int position, View clickViewIFace) {
        if (isStickerPreviewExpanded()) {
            hideExpandedStickerPreview();
        } else {
            // Recorded so that hideExpandedStickerPreview can make it visible again.
            // positionExpandedStickerPreview then replaces it with the cell's whole item view.
            this.clickedStickerPreview = clickViewIFace;
            if (this.expandedStickerPreview != null) {
                positionExpandedStickerPreview(position);
                Log.w("msg","stikcer ful list---  "+sticker_pack_bigpreview + allEmojilist.get(position).getAbsolutePath());

                // The controller loads the entry's file through a file Uri, and auto-play starts
                // an animated sticker as soon as it has loaded.
                DraweeController controller = ( (PipelineDraweeControllerBuilder) Fresco.
                        newDraweeControllerBuilder().
                        setUri(Uri.fromFile(new File(allEmojilist.get(position).getAbsolutePath())))
                        .
                                setAutoPlayAnimations(true)).build();
                // Shows the placeholder first, so the previous sticker never flashes while the new
                // file loads. The controller then loads the same path into the same view.
                expandedStickerPreview.setImageResource(DrawableIds.sticker_placeholder);
                expandedStickerPreview.getHierarchy().setPlaceholderImage(DrawableIds.sticker_placeholder);
                expandedStickerPreview.setController(controller);

                expandedStickerPreview.setVisibility(View.VISIBLE);
                // Dims the list to 0.2 behind the preview. hideExpandedStickerPreview sets it back
                // to 1.
                this.recyclerView.setAlpha(EXPANDED_STICKER_PREVIEW_BACKGROUND_ALPHA);
                // Tapping the enlarged sticker closes it.
                expandedStickerPreview.setOnClickListener((v) -> {
                    hideExpandedStickerPreview();
                });
            }
        }
    }


    @NonNull
    @Override
    public StickerPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell's image view is forced to a cellSize square with cellPadding on all four
        // sides. These values are set on the inflated view itself, so any holder built on that
        // view sees them.
        View view = layoutInflater.inflate(StyleIds.item_sticker_full_preview, parent, false);
        StickerPreviewViewHolder holder = new StickerPreviewViewHolder(view);
        ViewGroup.LayoutParams layoutParams = holder.sticker_view_data.getLayoutParams();
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        holder.sticker_view_data.setLayoutParams(layoutParams);
        holder.sticker_view_data.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return new StickerPreviewViewHolder(view);
    }

    /**
     * The visibility of the shared view is the only state that marks the preview as open. A null
     * preview view counts as closed.
     */
    private boolean isStickerPreviewExpanded() {
        return this.expandedStickerPreview != null && this.expandedStickerPreview.getVisibility() == View.VISIBLE;
    }

    /**
     * Centers the preview on the tapped cell, then clamps it. Example: a cell at x 100, width 120,
     * with left margin 8 gives a center of 168, so a 300-wide preview starts at 18. With a
     * 300-wide list and right margin 8, the overflow is 18+300-300-8 = 10, so left becomes 8.
     * Vertically, a cell at y 400, height 120 gives a center of 460 and a top of 310. A 600-high
     * list then gives an overflow of 10 and a top of 300.
     */
    private void positionExpandedStickerPreview(int position) {
        if (this.expandedStickerPreview != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.recyclerView.getLayoutParams();
            int leftMargin = marginLayoutParams.leftMargin;
            int rightMargin = marginLayoutParams.rightMargin;
            int recyclerViewWidth = recyclerView.getWidth();
            int recyclerViewHeight = recyclerView.getHeight();
            // Only cells that are currently laid out have a holder. If the position has none, the
            // preview is hidden and this method returns without moving it.
            StickerPreviewViewHolder holder = (StickerPreviewViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                this.hideExpandedStickerPreview();
                return;
            }
            clickedStickerPreview = holder.itemView;
            // The list's left margin is added to the cell's X. No top margin is added to Y.
            float clickedViewCenterX = clickedStickerPreview.getX() + (float) leftMargin + (float) clickedStickerPreview.getWidth() / 2.0F;
            float clickedViewCenterY = clickedStickerPreview.getY() + (float) clickedStickerPreview.getHeight() / 2.0F;
            expandedViewLeftX = clickedViewCenterX - (float) expandedStickerPreview.getWidth() / 2.0F;
            expandedViewTopY = clickedViewCenterY - (float) expandedStickerPreview.getHeight() / 2.0F;
            // Stops the preview from starting left of or above zero before the right and bottom
            // overflow is measured.
            expandedViewLeftX = Math.max( expandedViewLeftX, 0.0F);
            expandedViewTopY = Math.max(expandedViewTopY, 0.0F);
            // Shift the preview back so it stays inside the list's right and bottom edges
            float overflowX = Math.max(expandedViewLeftX + (float) expandedStickerPreview.getWidth() - (float) recyclerViewWidth - (float)
                    rightMargin, 0.0F);
            float overflowY = Math.max(expandedViewTopY + (float) expandedStickerPreview.getHeight() - (float) recyclerViewHeight, 0.0F);
            this.expandedViewLeftX -= overflowX;
            this.expandedViewTopY -= overflowY;
            this.expandedStickerPreview.setX( this.expandedViewLeftX);
            this.expandedStickerPreview.setY( this.expandedViewTopY);
        }

    }

    /**
     * Holds each cell's sticker image view, looked up once per inflated view.
     */
    public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sticker_view_data;

        public StickerPreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            sticker_view_data = itemView.findViewById(ResourceIds.sticker_full_preview_image);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerPreviewViewHolder holder, int position) {
        // Picasso decodes the sticker from its file into the cell and shows the placeholder until
        // the image arrives.
        Picasso.get().load(new File(allEmojilist.get(position).getAbsolutePath())).placeholder(DrawableIds.sticker_placeholder).into(holder.sticker_view_data);
        // The listener keeps the position it was bound with. expandPreview uses that position both
        // to pick the file and to find the cell on screen.
        View.OnClickListener clickListen = (v) -> {
            expandPreview(position, holder.sticker_view_data);
        };
        holder.sticker_view_data.setOnClickListener(clickListen);

    }

    @Override
    public int getItemCount() {
        int size = allEmojilist.size();
        if (this.cellLimit > 0) {
            return Math.min(size, this.cellLimit);
        } else {
            return size;
        }
    }

    /**
     * Acts only while the preview shows. It makes the clicked cell visible, hides the preview and
     * restores full alpha. INVISIBLE keeps the preview laid out, so its width and height stay
     * available for the next placement.
     */
    public void hideExpandedStickerPreview() {
        if (this.isStickerPreviewExpanded() && this.expandedStickerPreview != null) {
            this.clickedStickerPreview.setVisibility(View.VISIBLE);
            this.expandedStickerPreview.setVisibility(View.INVISIBLE);
            recyclerView.setAlpha(COLLAPSED_STICKER_PREVIEW_BACKGROUND_ALPHA);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the list that the preview is placed against and starts hiding the preview on
        // scroll.
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this.hideExpandedViewScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once the reference is cleared, expandPreview must not run until the adapter is attached
        // again, because it reads recyclerView.
        recyclerView.removeOnScrollListener(this.hideExpandedViewScrollListener);
        this.recyclerView = null;
    }
}

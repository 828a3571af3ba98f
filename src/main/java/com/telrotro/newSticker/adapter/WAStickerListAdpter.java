/*
 * Shows a list of sticker thumbnails whose sources are URI strings. Each one is loaded through a
 * Fresco image request with animations auto-playing, and the same placeholder drawable is used
 * while loading, on failure and for retry.
 */
package com.telrotro.newSticker.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.telrotro.newSticker.model.WAEmojiList;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class WAStickerListAdpter extends RecyclerView.Adapter<WAStickerListAdpter.ViewHolder> {
    Context mContext;
    /**
     * This field has the same name as the model class. In expressions such as
     * WAEmojiList.get(position), the name means this field.
     */
    ArrayList<WAEmojiList>      WAEmojiList;

    public WAStickerListAdpter(Context mContext, ArrayList<com.telrotro.newSticker.model.WAEmojiList> arrayList) {
        this.mContext = mContext;
        WAEmojiList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StyleIds.item_sticker_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // setImageURI attaches a controller here, and the controller built below replaces it when
        // setController runs.
        holder.sticker_view_data.setImageURI(WAEmojiList.get(position).getStickerList());
            Log.w("msg","sticker thumb_preview  ---"+WAEmojiList.get(position).getStickerList());
        // The same string is parsed into a Uri for an explicit image request, so the load uses the
        // builder's auto-play setting.
        Uri imageUri = Uri.parse(WAEmojiList.get(position).getStickerList());
        Log.w("msg","sticker thumb_preview imageUri  ---"+WAEmojiList.get(position).getStickerList());
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(requestBuilder.build());
        controllerBuilder.
                setAutoPlayAnimations(true);
                    // onFinalImageSet is empty, so a finished load triggers nothing here.
                    controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>(){
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo details, @Nullable Animatable animatable) {
                        }
                    });

                 // Setting the controller starts the load for this row and replaces any controller
                 // the recycled view held.
                 holder.sticker_view_data.setController(controllerBuilder.build());
                 ((GenericDraweeHierarchy)holder.sticker_view_data.getHierarchy()).setPlaceholderImage(DrawableIds.sticker_placeholder);
        ((GenericDraweeHierarchy)holder.sticker_view_data.getHierarchy()).setFailureImage(DrawableIds.sticker_placeholder);
        ((GenericDraweeHierarchy)holder.sticker_view_data.getHierarchy()).setRetryImage(DrawableIds.sticker_placeholder);
    }

    @Override
    public int getItemCount() {
        // Reports one row per entry in the list.
        return WAEmojiList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Fresco view that each row binds into, looked up once when the holder is created.
         */
        SimpleDraweeView sticker_view_data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sticker_view_data = itemView.findViewById(ResourceIds.sticker_list_image);
        }
    }
}

/*
 * Shows a list of downloaded stickers read from local files by their absolute paths. Each row gets
 * its own Fresco image request with animations auto-playing, and the new controller replaces
 * whatever controller a recycled row held.
 */
package com.telrotro.newSticker.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.telrotro.newSticker.model.WAEmojiListDowanload;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.io.File;
import java.util.ArrayList;

public class WAStickerListDowanloadAdpter extends RecyclerView.Adapter<WAStickerListDowanloadAdpter.ViewHolder> {
    Context                            context;
    ArrayList<WAEmojiListDowanload> arrayList;

    public WAStickerListDowanloadAdpter(Context context, ArrayList<WAEmojiListDowanload> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StyleIds.item_sticker_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Uri.fromFile turns the stored path into a file URI, so Fresco reads the sticker from
        // local storage.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(arrayList.get(position).getAbsolutePath())));
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(requestBuilder.build());
        controllerBuilder.setAutoPlayAnimations(true);
        // onFinalImageSet is empty, so a finished load is not acted on.
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo details, @Nullable Animatable animatable) {
            }
        });
        // Setting the controller starts the load. This adapter sets no placeholder or failure
        // image of its own.
        holder.sticker_view_data.setController(controllerBuilder.build());
    }

    @Override
    public int getItemCount() {
        // One row per downloaded entry, with no cap.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sticker_view_data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sticker_view_data = itemView.findViewById(ResourceIds.sticker_list_image);
        }
    }
}

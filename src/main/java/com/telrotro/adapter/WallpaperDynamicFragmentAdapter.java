/*
 * Shows one category's wallpaper previews as grid cells. Cells are sized from the dimensions
 * WallpaperFragment measured, and a VIP label appears when three conditions hold. A tap leaves the
 * list, the category and the tapped position in static fields of Data and allURL, then opens
 * WallpaperFullScreenActivity. That screen reads those fields, which is why they are written
 * before it starts.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Fragment.WallpaperFragment;
import com.telrotro.Model.WallpaperCategorymodel;
import com.telrotro.activity.WallpaperFullScreenActivity;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;

/**
 * Grid of one category's wallpaper previews. A tap hands the list and position to the full-screen
 * pager through the shared static fields it reads.
 */
public class WallpaperDynamicFragmentAdapter extends RecyclerView.Adapter<WallpaperDynamicFragmentAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<WallpaperCategorymodel> wallpaperModels;

    public WallpaperDynamicFragmentAdapter(Context context, ArrayList<WallpaperCategorymodel> arrayList) {
        this.mContext = context;
        this.wallpaperModels = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view layout params from that
        // parent, which the size override below relies on.
        View view = LayoutInflater.from(mContext).inflate(StyleIds.wallpaper_item, parent, false);
        // One third of the screen each way, as measured by WallpaperFragment.
        if (WallpaperFragment.width > 0) {
            view.getLayoutParams().width = WallpaperFragment.width;
            view.getLayoutParams().height = WallpaperFragment.height;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WallpaperCategorymodel model = wallpaperModels.get(position);
        // The label shows only when the app is not ad free, the remote flag is on and the model's
        // isVip is exactly "1". "0" or null hides it, and "1".equals(null) cannot throw.
        boolean vip = !Data.getIsAppAdFree(mContext) && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)
                && "1".equals(model.getIsVip());
        holder.vipLabel.setVisibility(vip ? View.VISIBLE : View.GONE);
        // Hidden on every bind, so a reused holder never shows a spinner.
        holder.progress.setVisibility(View.GONE);
        // The preview path is relative and is joined to allURL.DefURL. The placeholder shows until
        // the image loads.
        Glide.with(mContext).load(allURL.DefURL + model.getPreview_img())
                .placeholder(DrawableIds.wallpaper_placeholder).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A copy, so later changes to this adapter's list do not alter what the
                // full-screen pager shows.
                Data.arrayItemCategory = new ArrayList<>(wallpaperModels);
                allURL.CATEGORY_TITLE = model.getCategory();
                // Read at tap time rather than taken from the bind position, which can be stale
                // after the list changes.
                allURL.CATEGORY_POSITION = holder.getAdapterPosition();
                mContext.startActivity(new Intent(mContext, WallpaperFullScreenActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, vipLabel;
        View progress;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.wallpaper_image);
            vipLabel = itemView.findViewById(ResourceIds.wall_vip_label);
            progress = itemView.findViewById(ResourceIds.progress_circular);
        }
    }
}

/*
 * Fills a grid with one album's photos, loading each from its file path with Glide. A tap passes
 * that path to the listener the caller supplied. Holders look up their ImageView once and are
 * reused as the list scrolls.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.io.File;
import java.util.ArrayList;

/** The photos of one album; a tap hands back the photo's path. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<String> photos;
    private final OnPhotoClickListener listener;

    public AlbumAdapter(Activity activity, ArrayList<String> photos, OnPhotoClickListener listener) {
        this.activity = activity;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(StyleIds.imageItem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Entries are file paths on the device, not URLs.
        String path = photos.get(position);
        Glide.with(activity).load(new File(path)).into(holder.image);
        // Set on every bind because holders are reused. The path is captured here, so a tap
        // reports the photo this holder currently shows.
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(path));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            // Found once per holder rather than on every bind.
            image = view.findViewById(ResourceIds.itemImage);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(String path);
    }
}

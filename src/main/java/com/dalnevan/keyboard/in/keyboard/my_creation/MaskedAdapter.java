/*
 * Shows image files in a RecyclerView. setItems swaps in a list of paths and redraws every cell,
 * and each cell loads its file with Glide. A tap hands the cell's current position to the
 * listener, which can turn it back into a path with getPath.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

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

/** Grid of saved images (emoji or masked pictures) given as file paths. */
public class MaskedAdapter extends RecyclerView.Adapter<MaskedAdapter.Holder> {
    public final Activity activity;
    public final OnEmojiClickListener listener;
    /**
     * A raw list: every element must be a String path, or getPath fails with a ClassCastException.
     */
    public ArrayList items = new ArrayList<>();

    public MaskedAdapter(Activity activity, OnEmojiClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItems(ArrayList items) {
        // The list is kept as given, not copied, and must not be null because getItemCount calls
        // size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setData(ArrayList items) {
        setItems(items);
    }

    public String getPath(int position) {
        return (String) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(StyleIds.imageItem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(activity).load(new File(getPath(position))).into(holder.image);
        // getAdapterPosition is read at tap time rather than at bind time, so the reported index
        // follows later inserts or moves.
        holder.itemView.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition()));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(ResourceIds.itemImage);
        }
    }

    public interface OnEmojiClickListener {
        void onClick(int position);
    }
}

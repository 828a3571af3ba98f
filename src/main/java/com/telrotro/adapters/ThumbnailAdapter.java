/*
 * Shows asset thumbnails in a RecyclerView with one selected row, which starts at position 0. Each
 * bind shows the progress bar and passes the asset URI, the bar and the image view to a new
 * EmojiImageLoader. A tap moves the selection by rebinding the old and the new row, then tells the
 * OnItemClickListener.
 */
package com.telrotro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.common.BaseClickListener;
import com.telrotro.r4.EmojiImageLoader;
import com.telrotro.pack.AssetUtils;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter {
   public Context context;
   public ArrayList items;
   public OnItemClickListener listener;
   public int selectedPosition = 0;

   public ThumbnailAdapter(Context context, ArrayList items, OnItemClickListener listener) {
      this.context = context;
      this.items = items;
      this.listener = listener;
   }

   public void bindItem(final ThumbnailAdapter.ThumbnailHolder holder, final int position) {
      holder.progressBar.setVisibility(View.VISIBLE);
      // The mark is set in both directions because recycled holders keep their previous
      // visibility.
      if (this.selectedPosition == position) {
         holder.selectedView.setVisibility(View.VISIBLE);
      } else {
         holder.selectedView.setVisibility(View.GONE);
      }

      (new EmojiImageLoader()).loadImage(this.context, AssetUtils.getAssetUri((String)this.items.get(position)), holder.progressBar, holder.imageView);
      holder.itemView.setOnClickListener(new BaseClickListener() {
         @Override
         public void onClicked(View view) {
            ThumbnailAdapter adapter = ThumbnailAdapter.this;
            // The old row must be notified before selectedPosition is overwritten. For example,
            // with row 2 selected, tapping row 5 rebinds row 2 without its mark and row 5 with it.
            // Tapping the selected row notifies that row twice.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter = ThumbnailAdapter.this;
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
            // The listener runs after the selection has moved.
            ThumbnailAdapter.this.listener.onClick(position);
         }
      });
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ThumbnailAdapter.ThumbnailHolder)holder, position);
   }

   @Override
   public ThumbnailAdapter.ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ThumbnailAdapter.ThumbnailHolder(this, LayoutInflater.from(parent.getContext()).inflate(StyleIds.thumbnailItem, parent, false));
   }

   public interface OnItemClickListener {
      void onClick(int position);
   }

   public class ThumbnailHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;
      public ProgressBar progressBar;
      public View selectedView;

      public ThumbnailHolder(ThumbnailAdapter adapter, View view) {
         super(view);
         this.imageView = (ImageView)view.findViewById(ResourceIds.previewImage);
         this.progressBar = (ProgressBar)view.findViewById(ResourceIds.progressBar);
         this.selectedView = view.findViewById(ResourceIds.selectedView);
      }
   }
}

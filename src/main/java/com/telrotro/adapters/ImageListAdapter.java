/*
 * Shows a RecyclerView of images that Glide loads from file paths, with both disk and memory
 * caching turned off so each bind reads the source again, and reports taps to an
 * OnImageSelectListener. Position 0 is special in two ways. In camera-first mode it is decoded as
 * a bitmap from a byte array rather than from its path. When firstClickable is set, its tap
 * carries an isNew flag for the entries named New Stickers or New Bitmap. setCallback must run
 * before the first tap, because the click handler calls callback without a null check.
 */
package com.telrotro.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenneZa.view.TouchA;
import com.telrotro.pack.EmojiStore;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter {
   public Activity activity;
   public OnImageSelectListener callback;
   public boolean firstClickable;
   public ArrayList paths;
   public Bitmap placeholderBitmap;
   public EmojiStore selectionManager;
   public boolean selectable = true;
   public String title = null;
   public boolean useCameraFirst;
   public boolean allowEdit;

   public ImageListAdapter(Activity activity, boolean useCameraFirst, boolean allowEdit, ArrayList paths) {
      this.activity = activity;
      this.useCameraFirst = useCameraFirst;
      this.allowEdit = allowEdit;
      this.paths = paths;
      this.selectionManager = new EmojiStore(activity);
   }

   public void bindItem(final ImageListAdapter.ImageHolder holder, final int position) {
      // The path is read even for the camera row, and the cast requires paths to hold Strings.
      final String path = (String)this.paths.get(position);
      // The camera row is chosen only when useCameraFirst is set and the position is 0. Every
      // other row loads the file at its path.
      if (this.useCameraFirst && position == 0) {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         ((RequestBuilder)Glide.with(this.activity).asBitmap().load(stream.toByteArray()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(DrawableIds.placeholder)).into(holder.image);
      } else {
         Log.e("msg", "onBindViewHolder: " + path);
         ((RequestBuilder)Glide.with(this.activity).load(Uri.fromFile(new File(path))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(DrawableIds.placeholder)).into(holder.image);
      }

      holder.itemView.setOnClickListener(
         new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // With firstClickable set, a tap on row 0 has three outcomes. It sends isNew true
               // if the path is New Stickers or New Bitmap. It sends isNew false if the adapter is
               // not selectable. Otherwise it does nothing. Taps on any other row, or on row 0
               // without firstClickable, always send isNew false.
               if (position == 0 && ImageListAdapter.this.firstClickable) {
                  StringBuilder message = TouchA.newBuilderOf("onClick: ");
                  message.append(ImageListAdapter.this.firstClickable);
                  Log.i("HELLOO", message.toString());
                  if (!path.equals("New Stickers") && !path.equals("New Bitmap")) {
                     if (!ImageListAdapter.this.selectable) {
                        ImageListAdapter.this.callback.onItemClick(position, false);
                     }
                  } else {
                     ImageListAdapter.this.callback.onItemClick(position, true);
                  }
               } else {
                  ImageListAdapter.this.callback.onItemClick(position, false);
               }
            }
         }
      );
   }

   @Override
   public int getItemCount() {
      StringBuilder message = TouchA.newBuilderOf("getItemCount: ");
      message.append(this.paths.size());
      Log.i("SIZEEE", message.toString());
      return this.paths.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Returning the position gives every row its own view type, so RecyclerView never reuses a
      // holder from one position for another.
      return this.getItemCount() > 0 ? position : super.getItemViewType(position);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ImageListAdapter.ImageHolder)holder, position);
   }

   @Override
   public ImageListAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating against the parent with attach set to false keeps the parent's layout params
      // while letting RecyclerView attach the view itself.
      return new ImageListAdapter.ImageHolder(this, LayoutInflater.from(this.activity).inflate(StyleIds.imageItem, parent, false));
   }

   public void setCallback(OnImageSelectListener callback) {
      this.callback = callback;
   }

   public void setFirstClickable(boolean firstClickable) {
      this.firstClickable = firstClickable;
   }

   public void setPlaceholderBitmap(Bitmap placeholderBitmap) {
      this.placeholderBitmap = placeholderBitmap;
   }

   public void setSelectable(boolean selectable) {
      this.selectable = selectable;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public class ImageHolder extends RecyclerView.ViewHolder {
      public ImageView image;

      public ImageHolder(ImageListAdapter adapter, View view) {
         super(view);
         this.image = (ImageView)view.findViewById(ResourceIds.itemImage);
      }
   }

   public interface OnImageSelectListener {
      /**
       * isNew is true only for a first-row tap on one of the two special path names.
       */
      void onItemClick(int position, boolean isNew);
   }
}

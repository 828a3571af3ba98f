/*
 * Lists sticker pack paths in a RecyclerView, each row showing the path's file name, the first
 * image that WhatsAppFileListing finds for it, and a check mark that mirrors whether EmojiStore
 * holds the pack. Paths come from setPaths, which must run before the RecyclerView asks for the
 * item count. Tapping the check toggles the pack in EmojiStore. Tapping the row reports the
 * position to the ItemSelectListener in sticker mode, calls OnFirstItemClickListener for a bare
 * first row, or opens WAStickersActivity for that path.
 */
package com.telrotro.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenneZa.view.TouchA;
import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.telrotro.util.WhatsAppFileListing;
import com.telrotro.pack.EmojiStore;
import com.telrotro.pack.ItemSelectListener;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.io.File;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
   public Activity activity;
   public ArrayList paths;
   public ItemSelectListener selector;
   public EmojiStore selectionManager;
   /**
    * Both flags are unboxed in the checks below, so they must not be null.
    */
   public Boolean showAddButton;
   public Boolean stickerMode;
   public StickerAdapter.OnFirstItemClickListener listener;

   public StickerAdapter(Activity activity, Boolean showAddButton, Boolean stickerMode, ItemSelectListener selector) {
      this.activity = activity;
      this.showAddButton = showAddButton;
      this.stickerMode = stickerMode;
      this.selector = selector;
      this.selectionManager = new EmojiStore(activity);
   }

   public void bindItem(final StickerAdapter.StickerHolder holder, final int position) {
      final String path = (String)this.paths.get(position);
      String name = new File(path).getName();
      // When there is no add button, row 0 hides its check and title and loads no image. It still
      // gets the check listener below, though that view is hidden.
      if (position == 0 && !this.showAddButton) {
         holder.check.setVisibility(View.GONE);
         holder.title.setVisibility(View.GONE);
      } else {
         holder.title.setVisibility(View.VISIBLE);
         holder.title.setText(name);
         Log.i("NAMEE", "onBindViewHolder: " + name);
         Log.i("NAMEE", "onBindViewHolder: " + path);
         holder.check.setVisibility(View.VISIBLE);
         // Only the first listed image is shown. An empty list leaves the ImageView untouched.
         ArrayList images = WhatsAppFileListing.listStickerPaths(path);
         if (images.size() > 0) {
            ((RequestBuilder)Glide.with(this.activity).load((String)images.get(0)).placeholder(DrawableIds.placeholder)).into(holder.image);
         }

         // The check state is read from the store on every bind, so it survives rebinding.
         holder.check.setSelected(this.selectionManager.containsPack(path));
      }

      holder.check.setOnClickListener(
         new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // After toggling, the state is read back from the store instead of flipped, so the
               // mark always matches what the store holds.
               if (StickerAdapter.this.selectionManager.containsPack(path)) {
                  StickerAdapter.this.selectionManager.deletePack(path);
               } else {
                  StickerAdapter.this.selectionManager.insertPack(path);
               }

               holder.check.setSelected(StickerAdapter.this.selectionManager.containsPack(path));
            }
         }
      );
      holder.itemView.setOnClickListener(
         new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Sticker mode takes precedence, so even row 0 goes to the selector in that mode.
               if (StickerAdapter.this.stickerMode) {
                  StickerAdapter.this.selector.onItemSelected(position);
               } else if (position == 0 && !StickerAdapter.this.showAddButton) {
                  // This branch needs setListener to have been called first.
                  StickerAdapter.this.listener.onFirstItemClick();
               } else {
                  Activity activity = StickerAdapter.this.activity;
                  Log.e("------>", "onPostExecute: 3");
                  Boolean disabled = Boolean.FALSE;
                  activity.startActivity(WAStickersActivity.newIntent(activity, disabled, disabled, path));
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
      // Each position gets its own view type, so a holder bound as the bare row 0 is never reused
      // for a pack row.
      return this.getItemCount() > 0 ? position : super.getItemViewType(position);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((StickerAdapter.StickerHolder)holder, position);
   }

   @Override
   public StickerAdapter.StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new StickerAdapter.StickerHolder(this, LayoutInflater.from(this.activity).inflate(StyleIds.stickerItem, parent, false));
   }

   public void setListener(StickerAdapter.OnFirstItemClickListener listener) {
      this.listener = listener;
   }

   public void setPaths(ArrayList paths) {
      this.paths = paths;
   }

   public interface OnFirstItemClickListener {
      void onFirstItemClick();
   }

   public class StickerHolder extends RecyclerView.ViewHolder {
      public ImageView check;
      public ImageView image;
      public TextView title;

      public StickerHolder(StickerAdapter adapter, View view) {
         super(view);
         this.image = (ImageView)view.findViewById(ResourceIds.itemImage);
         this.check = (ImageView)view.findViewById(ResourceIds.checkImage);
         this.title = (TextView)view.findViewById(ResourceIds.titleText);
      }
   }
}

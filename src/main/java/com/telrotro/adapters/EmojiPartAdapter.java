/*
 * Fills an adapter view with emoji part cells, each drawn from an SVG URL through SvgLoader, and
 * turns a tap on a cell's preview into a change on ZenneZaActivity. All cells share one
 * SharedPreferences file. For the Face category it stores the chosen face URL and its position,
 * and the other categories read that URL to show the chosen face as each cell's preview. A tap
 * loads the part into the view of ZenneZaActivity.emojiViews at index
 * ZenneZaActivity.visibilityState, sets ZenneZaActivity.selectedView by category and shows
 * ZenneZaActivity.deleteButton, so those static fields must be set before any preview is clicked.
 */
package com.telrotro.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.telrotro.r4.SvgLoader;
import com.telrotro.emoji.EmojiItem;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;
import java.util.HashMap;

public class EmojiPartAdapter extends BaseAdapter {
   Activity activity;
   public String category;
   Context context;
   public HashMap cache = new HashMap();
   ArrayList items;
   SharedPreferences prefs;
   SharedPreferences.Editor prefsEditor;
   public boolean showSelection = false;
   public String premiumTag = "EMOJI_PREMIUM";

   public EmojiPartAdapter(Activity activity, Context context, ArrayList items, String category) {
      this.context = context;
      this.activity = activity;
      this.items = items;
      this.category = category;
      // Both the Face selection and the preview URL for other categories live in the private
      // THEME_PREFS file, so separate adapters for different categories see the same values.
      this.prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
      // One editor is made here and reused by every click handler of this adapter.
      this.prefsEditor = this.prefs.edit();
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      try {
         EmojiPartAdapter.EmojiHolder holder;
         // A new row is inflated only when there is no view to reuse, and its holder is kept as
         // the tag so findViewById runs once per inflated row.
         if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(StyleIds.emojiPartItem, (ViewGroup)null);
            holder = new EmojiPartAdapter.EmojiHolder(convertView);
            convertView.setTag(holder);
         } else {
            holder = (EmojiPartAdapter.EmojiHolder)convertView.getTag();
         }

         // The mark is set in both directions because a reused row keeps the visibility from the
         // position it showed before. With nothing saved the default 0 marks the first face.
         if (this.category.equals("Face")) {
            if (position == this.prefs.getInt("selected_pos_face", 0)) {
               holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
               holder.selectedMark.setVisibility(View.GONE);
            }
         }

         // Loading is skipped once the activity is finishing, since the loader is handed that
         // activity.
         if (!this.activity.isFinishing()) {
            SvgLoader.loadSvg(this.activity, ((EmojiItem)this.items.get(position)).getUrl(), holder.image, holder.progress);
            if (!this.category.equals("Face")) {
               // Non-Face cells preview the saved face. If no face was chosen yet, the preFix_url
               // plus EmojiFaces/Face/00.svg path is used, and this load shares the progress bar
               // with the part image.
               SvgLoader.loadSvg(this.activity, this.prefs.getString("body_emoji", allURL.preFix_url + "EmojiFaces/Face/00.svg"), holder.imagePreview, holder.progress);
            }
         }

         // The anonymous listener can only capture final locals, so the holder is copied into one.
         final EmojiPartAdapter.EmojiHolder clickedHolder = holder;
         holder.imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Only the entry whose index equals visibilityState is loaded. If visibilityState
               // is outside the list, nothing is drawn.
               for(int i = 0; i < ZenneZaActivity.emojiViews.size(); ++i) {
                  if (i == ZenneZaActivity.visibilityState) {
                     SvgLoader.loadSvg(EmojiPartAdapter.this.activity, ((EmojiItem)EmojiPartAdapter.this.items.get(position)).getUrl(), (ImageView)ZenneZaActivity.emojiViews.get(i), clickedHolder.progress);
                  }
               }

               if (EmojiPartAdapter.this.category.equals("Face")) {
                  EmojiPartAdapter adapter = EmojiPartAdapter.this;
                  // Saving the tapped URL and position and then calling notifyDataSetChanged
                  // reruns getView, so the selection mark moves to the tapped cell.
                  adapter.prefsEditor.putString("body_emoji", ((EmojiItem)adapter.items.get(position)).getUrl());
                  EmojiPartAdapter.this.prefsEditor.putInt("selected_pos_face", position);
                  EmojiPartAdapter.this.prefsEditor.apply();
                  EmojiPartAdapter.this.prefsEditor.commit();
                  EmojiPartAdapter.this.notifyDataSetChanged();
                  // Each category picks one fixed static view: for example, Eye picks face01View
                  // and Nose picks beardEmojiView. A category not listed leaves selectedView as it
                  // was but still shows the delete button.
                  ZenneZaActivity.selectedView = ZenneZaActivity.mainFaceView;
               } else if (EmojiPartAdapter.this.category.equals("Eye")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.face01View;
               } else if (EmojiPartAdapter.this.category.equals("Nose")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.beardEmojiView;
               } else if (EmojiPartAdapter.this.category.equals("Beard")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.face02View;
               } else if (EmojiPartAdapter.this.category.equals("Cap")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.face03View;
               } else if (EmojiPartAdapter.this.category.equals("Eyebrow")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.noseEmojiView;
               } else if (EmojiPartAdapter.this.category.equals("Hair")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.eyeEmojiView;
               } else if (EmojiPartAdapter.this.category.equals("Hand")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.eyebrowEmojiView;
               } else if (EmojiPartAdapter.this.category.equals("Lip")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.face04View;
               } else if (EmojiPartAdapter.this.category.equals("Mustache")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.face05View;
               } else if (EmojiPartAdapter.this.category.equals("Goggles")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.face06View;
               } else if (EmojiPartAdapter.this.category.equals("Ear")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.hairEmojiView;
               } else if (EmojiPartAdapter.this.category.equals("Sticker")) {
                  ZenneZaActivity.selectedView = ZenneZaActivity.earEmojiView;
               }

               ZenneZaActivity.deleteButton.setVisibility(View.VISIBLE);
            }
         });
      } catch (Exception e) {
         Log.e("msg", "Exception: " + e.getMessage());
      }

      return convertView;
   }

   /**
    * Holds the row's child views, found once when the row is inflated.
    */
   class EmojiHolder {
      public ImageView image;
      public ImageView imagePreview;
      public ImageView overlay;
      public ProgressBar progress;
      public ImageView selectedMark;

      EmojiHolder(View view) {
         this.image = (ImageView)view.findViewById(ResourceIds.partImage);
         this.imagePreview = (ImageView)view.findViewById(ResourceIds.previewImage);
         this.selectedMark = (ImageView)view.findViewById(ResourceIds.selectedMark);
         this.overlay = (ImageView)view.findViewById(ResourceIds.overlayImage);
         this.progress = (ProgressBar)view.findViewById(ResourceIds.progressBar);
      }
   }
}

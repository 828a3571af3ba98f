/*
 * Lists downloaded sticker packs in a RecyclerView; each row shows the pack name, a five-sticker
 * preview grid, a drag handle and a delete control. emojiModels is the list shown and may be the
 * same list as WAStickerDownloadFragment.emojiDowonloadedFolder. Moves and deletes change it in
 * place and save the order through StickerUtil.saveStickerSort. A tap on a row opens the detail
 * screen with all of the pack's files, and touching the handle asks OnStartDragListener to start a
 * drag, whose moves come back through onItemMove. Deleting asks for confirmation, then removes the
 * pack's folder from storage and its entry from the lists.
 */
package com.telrotro.newSticker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.newSticker.ItemTouchHelperViewHolder;
import com.telrotro.newSticker.activity.WAStickerDownloadedDetailInfoActivity;
import com.telrotro.newSticker.fragments.WAStickerDownloadFragment;
import com.telrotro.newSticker.fragments.WAStickerOnlineFragment;
import com.telrotro.newSticker.listener.OnStartDragListener;
import com.telrotro.newSticker.model.WAEmojiDownloadedDataModel;
import com.telrotro.newSticker.model.WAEmojiListDowanload;
import com.telrotro.newSticker.util.StickerUtil;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.StaticPath;
import com.telrotro.theme.DialogStyleIds;
import com.telrotro.view.CustomTextViewSubTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WADownloadedStickerAdapter extends RecyclerView.Adapter<WADownloadedStickerAdapter.StickerViewHolder> implements ItemTouchHelperAdapter {
    private final Activity activity;
    List<WAEmojiDownloadedDataModel> emojiModels;
    List<String> EmojiSubDataImagePath;
    /**
     * Shared by every row's click listener, so a tap on any row within 400 ms of the last accepted
     * tap is ignored.
     */
    private long mLastClickTime = 0;
    private final OnStartDragListener onStartDragListener;
    /**
     * Reassigned on every bind; each row's listeners keep the list built in their own bind, not
     * whatever this field holds later.
     */
    ArrayList<WAEmojiListDowanload> arrayListNew;
    private WAStickerListDowanloadAdpter wAStickerListDowanloadAdpter;
    WAStickerDownloadFragment fragment;

    /**
     * The list is kept by reference, not copied, so the adapter and the caller see the same edits.
     */
    public WADownloadedStickerAdapter(Activity activity, List<WAEmojiDownloadedDataModel> emojiModels, WAStickerDownloadFragment myStickerFragment_Fm, OnStartDragListener onStartDragListener) {
        this.activity = activity;
        this.emojiModels = emojiModels;
        this.fragment = myStickerFragment_Fm;
        this.onStartDragListener = onStartDragListener;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StyleIds.item_downloaded_sticker_pack, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // A new 5-column grid manager is set on every bind, one column per preview sticker.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        holder.tsv_rv_gifs.setLayoutManager(gridLayoutManager);
        holder.tsv_rv_gifs.setItemAnimator(new DefaultItemAnimator());

        // The "_all" suffix is dropped only for the detail screen; the title shows the full name.
        // E.g. "cats_all" is shown as "cats_all" but opens as "cats".
        String name = emojiModels.get(position).getPack_name().replace("_all", "");

        holder.sticker_pack_title.setText(emojiModels.get(position).getPack_name());

        ArrayList arrayList = new ArrayList();
        arrayListNew = new ArrayList<>();
        // A pack with fewer than five files leaves the preview short of five, so no grid adapter
        // is set.
        try {
            // The first loop takes at most five files for the preview; the second copies every
            // file for the detail screen. If reading the files throws, the catch leaves both lists
            // with whatever was added so far.
            for (int z = 0; z < Math.min(5, emojiModels.get(position).getCount().length); z++) {
                Log.w("msg", "sticker  arrayList == " + emojiModels.get(position).getCount()[z].getAbsolutePath());
                arrayList.add(new WAEmojiListDowanload(emojiModels.get(position).getCount()[z].getAbsolutePath(), emojiModels.get(position).getCount()[z].getName()));
            }
            for (int z = 0; z < emojiModels.get(position).getCount().length; z++) {
                Log.w("msg", "sticker  arrayList == " + emojiModels.get(position).getCount()[z].getAbsolutePath());
                arrayListNew.add(new WAEmojiListDowanload(emojiModels.get(position).getCount()[z].getAbsolutePath(), emojiModels.get(position).getCount()[z].getName()));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        Log.w("msg", "sticker  arrayList size == " + arrayList.size());
        if (arrayList.size() == 5) {
            wAStickerListDowanloadAdpter = new WAStickerListDowanloadAdpter(activity, arrayList);
            holder.tsv_rv_gifs.setAdapter(wAStickerListDowanloadAdpter);
        }
        // The handle starts a drag at once, without the long press.
        holder.dragview.setOnTouchListener((v, event) -> onStartDragTouch(holder, v, event));
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // deletePack only shows the dialog and returns, so deletePack_Sticker on the
                // fragment runs right after it, before the user answers.
                deletePack(position);
                fragment.deletePack_Sticker(position, emojiModels);
            }
        });

        // The row, its preview grid and its inner layout all open the same detail screen; the path
        // is the pack's folder under the sticker storage directory.
        holder.container.setOnClickListener(new PackClickListener(position, name, arrayListNew, StaticPath.sticker_sdcard_path + "/" + emojiModels.get(position).getPack_name()));
        holder.tsv_rv_gifs.setOnClickListener(new PackClickListener(position, name, arrayListNew, StaticPath.sticker_sdcard_path + "/" + emojiModels.get(position).getPack_name()));
        holder.sticker_packs_lay.setOnClickListener(new PackClickListener(position, name, arrayListNew, StaticPath.sticker_sdcard_path + "/" + emojiModels.get(position).getPack_name()));
    }

    private class PackClickListener implements View.OnClickListener {
        String name;
        int position;
        ArrayList<WAEmojiListDowanload> arrayListNew;
        String deletePath;

        public PackClickListener(int position, String name, ArrayList<WAEmojiListDowanload> arrayListNew, String downloadPath) {
            this.position = position;
            this.name = name;
            this.arrayListNew = arrayListNew;
            this.deletePath = downloadPath;
        }

        @Override
        public void onClick(View v) {
            Log.w("msg", "sticker item click----");
            // Checked before anything else, so a dropped tap neither saves the preference nor
            // opens the screen.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                return;
            }

            PreferenceManager.saveData(activity, PreferenceKeys.firebase_sticker, false);

            mLastClickTime = SystemClock.elapsedRealtime();
            // Any failure while starting the activity is caught, and the tap then does nothing.
            try {

                Intent intent = new Intent(activity, WAStickerDownloadedDetailInfoActivity.class);

                intent.putExtra("name", name);
                // The ArrayList goes in as a Serializable extra, so its elements must be
                // serializable too.
                intent.putExtra("stickers", arrayListNew);
                intent.putExtra("deletePath", deletePath);
                intent.putExtra("position", position);
                activity.startActivity(intent);

            } catch (Exception e) {

            }
        }
    }

    /**
     * Deletes depth-first: a directory's children go before the directory itself, since
     * File.delete removes only empty directories. If listFiles returns null, the loop throws, and
     * the catch leaves this directory in place.
     */
    void DeletePack(File dir) {
        try {
            if (dir.isDirectory()) {
                for (File child : dir.listFiles())
                    DeletePack(child);
            }
            dir.delete();


        } catch (Exception e) {
        }
    }


    public void deletePack(final int position) {
        try {

            new AlertDialog.Builder(activity, DialogStyleIds.dialogTheme)
                    .setMessage(getSpannableString(Typeface.DEFAULT, StringIds2.deleteMessage))
                    .setNegativeButton(getSpannableString(Typeface.DEFAULT, StringIds2.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getSpannableString(Typeface.DEFAULT, StringIds2.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set before the deletion below, so it stays set even when that step
                            // throws.
                            WAStickerOnlineFragment.isrefreshneeded = true;

                            try {
                                DeletePack(new File(StaticPath.sticker_sdcard_path + "/" + emojiModels.get(position).getPack_name()));

                                // remove(int) returns the removed entry, so the same object can
                                // then be taken out of the fragment's master list by equals.
                                WAEmojiDownloadedDataModel removedPack = emojiModels.remove(position);
                                // Identity check: when this adapter shows the master list itself,
                                // the entry is already gone and the second remove is skipped. The
                                // order saved next is the master list's.
                                if (emojiModels != WAStickerDownloadFragment.emojiDowonloadedFolder) {
                                    WAStickerDownloadFragment.emojiDowonloadedFolder.remove(removedPack);
                                }
                                StickerUtil.saveStickerSort(activity, WAStickerDownloadFragment.emojiDowonloadedFolder);
                                // A whole-list refresh, so every row rebinds with its current
                                // position after the removal.
                                notifyDataSetChanged();

                            } catch (Exception e) {
                            }
                        }
                    }).create().show();
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return emojiModels.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes when it moves.
        return position;
    }

    // Function that returns CharSequence
    public CharSequence getSpannableString(Typeface mTypeface, int id) {

        // Copies the string resource into a SpannableStringBuilder and returns all of it as a
        // CharSequence; no spans are added.
        CharSequence mCs;
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();

        SpannableString mSpannableStringLogin = new SpannableString(activity.getResources().getString(id));
        mSpannableStringBuilder.append(mSpannableStringLogin);

        mCs = mSpannableStringBuilder.subSequence(0, mSpannableStringBuilder.length());

        return mCs;
    }


    /**
     * Holds a row's views; the selection callbacks leave the row unchanged.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View container;
        RecyclerView tsv_rv_gifs;
        ImageView ivMenu;
        private final CustomTextViewSubTitle sticker_pack_title;
        RelativeLayout sticker_packs_list_item_image_list;
        RelativeLayout sticker_packs_lay;
        ImageView dragview;


        private StickerViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            ivMenu = itemView.findViewById(ResourceIds.iv_menu);
            tsv_rv_gifs = itemView.findViewById(ResourceIds.tsv_rv_gifs);
            sticker_pack_title = (CustomTextViewSubTitle) itemView.findViewById(ResourceIds.sticker_pack_title);
            sticker_packs_list_item_image_list = (RelativeLayout) itemView.findViewById(ResourceIds.sticker_packs_list_item_image_list);
            sticker_packs_lay = (RelativeLayout) itemView.findViewById(ResourceIds.sticker_packs_lay);
            dragview = (ImageView) itemView.findViewById(ResourceIds.dragview);


        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    public final boolean onStartDragTouch(StickerViewHolder holder, View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            onStartDragListener.onStartDrag(holder);
        }
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries; e.g. moving 0 to 2 on [A,B,C] gives [C,B,A], not [B,C,A].
        // The new order is saved on every call.
        Collections.swap(emojiModels, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        StickerUtil.saveStickerSort(this.activity, emojiModels);
    }
}

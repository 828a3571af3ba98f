/*
 * Shows each sticker pack as a RecyclerView row: the pack name, an optional VIP label and new-pack
 * indicator, and a nested five-column grid of preview stickers. onCreateViewHolder inflates a row,
 * and ViewHolder caches its child views. onBindViewHolder fills those views from the shared static
 * model list and attaches click listeners. A tap on the row, its add button or its pack area opens
 * WAStickerDetailInfoActivity with the pack serialized to JSON, but only while the network is
 * available and not within 400 ms of the previous accepted tap.
 */
package com.telrotro.newSticker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Utility.Utils;
import com.telrotro.newSticker.activity.WAStickerDetailInfoActivity;
import com.telrotro.newSticker.model.WAEmojiList;
import com.telrotro.newSticker.model.WAEmojiModel;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.google.gson.Gson;

import java.util.ArrayList;

public class WAStickerPreviewAdapter extends RecyclerView.Adapter<WAStickerPreviewAdapter.ViewHolder> {
    /**
     * Static, so every instance of this adapter shares it; each constructor call replaces it, and
     * getItemCount and binding in all instances then read the newest list.
     */
    public static ArrayList<WAEmojiModel> waEmojiModels;
    private LayoutInflater inflater;
    private ViewGroup parent;
    private WAStickerListAdpter WAStickerListAdpterAdapter;
    /**
     * Held on the adapter rather than on each listener, so the 400 ms tap guard spans every row
     * and all three clickable views.
     */
    private long mLastClickTime = 0;

    /**
     * Reassigned to the bound model on every bind, so it only ever holds the last bound row;
     * listeners keep their own model instead of reading this field.
     */
    private WAEmojiModel waemojiModel;

    private final Context mContext;


    public WAStickerPreviewAdapter(Context mContext, ArrayList<WAEmojiModel> waEmojiModels) {
        this.mContext = mContext;
        WAStickerPreviewAdapter.waEmojiModels = waEmojiModels;
    }

    @Override
    public WAStickerPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(StyleIds.ga_row_sticker_pack_list_item, parent, false);
        this.inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each visibility is set on both branches because a holder can be bound again and would
        // otherwise keep state from its earlier bind.
        holder.admob_native_main_layout.setVisibility(View.GONE);
        holder.relMain.setVisibility(View.VISIBLE);
        if (is_vip(position)) {
            holder.vip_lable.setVisibility(View.VISIBLE);
        } else {
            holder.vip_lable.setVisibility(View.GONE);
        }

        waemojiModel = waEmojiModels.get(position);
        GridLayoutManager string_layoutManager = new GridLayoutManager(mContext, 5);
        holder.sticker_icon.setLayoutManager(string_layoutManager);
        holder.sticker_icon.setItemAnimator(new DefaultItemAnimator());

        ArrayList<WAEmojiList> list = new ArrayList<>();
        // Appends the index and .webp to the pack's thumbnail prefix, so a prefix of p/ yields
        // p/0.webp through p/4.webp, which fill the five grid columns in one row.
        for (int i = 0; i < 5; i++) {

            list.add(new WAEmojiList(waEmojiModels.get(position).getName_sticker(), waemojiModel.getThumb_preview_sticker() + i + ".webp"));
        }

        // A fresh nested adapter is made for every bind, so the grid never keeps entries from an
        // earlier bind.
        WAStickerListAdpterAdapter = new WAStickerListAdpter(mContext, list);

        // Zero hides the new-pack indicator; any other value shows it.
        if (waemojiModel.getIs_Sticker_Is_new() == 0) {
            holder.sticker_pack_animation_indicator.setVisibility(View.GONE);
        } else {
            holder.sticker_pack_animation_indicator.setVisibility(View.VISIBLE);
        }

        holder.sticker_icon.setAdapter(WAStickerListAdpterAdapter);
        holder.stickerName.setText(waEmojiModels.get(position).getName_sticker());
        // Each view gets its own listener that captures this position and model, so a tap opens
        // the pack bound to this row at bind time.
        holder.container.setOnClickListener(new StickerItemClickListener(position, waEmojiModels.get(position)));
        holder.add_button_on_list.setOnClickListener(new StickerItemClickListener(position, waEmojiModels.get(position)));
        holder.sticker_packs_lay.setOnClickListener(new StickerItemClickListener(position, waEmojiModels.get(position)));
        WAStickerListAdpterAdapter.notifyDataSetChanged();

    }

    /**
     * True only when the app is not ad-free, the pack's VIP flag equals the string 1, and the
     * remote config flag is on. Any exception, such as equals called on a null VIP flag, is
     * printed and the result is false, so the label stays hidden.
     */
    private boolean is_vip(int position) {
        if (!Data.getIsAppAdFree(mContext)) {
            try {
                return waEmojiModels.get(position).getIsVip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return waEmojiModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the position it was created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView add_button_on_list, vip_lable;
        TextView stickerName;
        RecyclerView sticker_icon;
        RelativeLayout relMain, mView, sticker_packs_lay, sticker_packs_list_item_image_list;
        View container;
        TextView sticker_pack_filesize;
        LinearLayout sticker_pack_animation_indicator;
        RelativeLayout admob_native_main_layout;
        FrameLayout frameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView;
            add_button_on_list = itemView.findViewById(ResourceIds.st_pack_plus_img);
            vip_lable = itemView.findViewById(ResourceIds.vip_label);
            mView = itemView.findViewById(ResourceIds.main_view);
            sticker_packs_lay = itemView.findViewById(ResourceIds.sticker_packs_lay);
            sticker_icon = itemView.findViewById(ResourceIds.sticker_icon_list);
            stickerName = itemView.findViewById(ResourceIds.sticker_name);
            sticker_pack_filesize = itemView.findViewById(ResourceIds.sticker_pack_filesize);
            sticker_packs_list_item_image_list = itemView.findViewById(ResourceIds.sticker_packs_list_item_image_list);
            sticker_pack_animation_indicator = itemView.findViewById(ResourceIds.sticker_pack_animation_indicator);
            relMain = itemView.findViewById(ResourceIds.rel_main);
            admob_native_main_layout = itemView.findViewById(ResourceIds.admob_native_main_layout);
            frameLayout = itemView.findViewById(ResourceIds.ad_frame);
        }
    }

    private class StickerItemClickListener implements View.OnClickListener {
        WAEmojiModel waEmojiModel;
        int position;

        public StickerItemClickListener(int position, WAEmojiModel waEmojiModel) {
            this.position = position;
            this.waEmojiModel = waEmojiModel;
        }

        @Override
        public void onClick(View view) {
            Log.w("msg", "sticker item click----");
            // An offline tap only shows a toast and leaves mLastClickTime unchanged, so the first
            // tap after the connection returns is not held back.
            if (Utils.isNetworkAvailable(mContext)) {
                // ignore repeated taps within 400 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                    return;
                }

                PreferenceManager.saveData(mContext, PreferenceKeys.firebase_sticker, false);
                // The time is stored before the launch, so taps stay blocked for the next 400 ms
                // even when starting the activity throws.
                mLastClickTime = SystemClock.elapsedRealtime();
                // The detail screen receives the pack name and the whole model as a Gson JSON
                // string; any exception during the launch is swallowed and gives no feedback.
                try {
                    Intent intent = new Intent(mContext, WAStickerDetailInfoActivity.class);
                    intent.putExtra("name", waEmojiModel.getName_sticker());
                    intent.putExtra("stickerModel", new Gson().toJson(waEmojiModel));
                    mContext.startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

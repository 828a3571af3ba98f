/*
 * Shows theme search results in a RecyclerView, one card per OnlineThemeModel with a Glide-loaded
 * preview and a VIP badge. Six views in each card all lead to passIntent: the get and heart icons,
 * the card, the item root and two layouts. passIntent opens ThemeStoreDetailActivity with the
 * theme's fields and its Gson JSON. The mLastClickTime field is shared by every row and view. As a
 * result, a tap anywhere in the list within 700 ms of the last accepted tap is ignored.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.Holder> {

    /**
     * Used for Glide, the ad-free check and starting the detail activity; passIntent adds
     * FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it.
     */
    Context con;
    AppCompatActivity activity;
    /**
     * Holds only the most recently inflated row.
     */
    private View itemView;
    /**
     * Held by reference; the count, the binding and the VIP check all read it directly.
     */
    ArrayList<OnlineThemeModel> searchResult;
    private Random rand;

    public SearchRecyclerAdapter(Context con, ArrayList<OnlineThemeModel> searchResult) {
        this.con = con;
        this.searchResult = searchResult;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(
                StyleIds.searchThemeItem, parent, false);
        return new Holder(itemView);
    }

    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; starting at 0 lets the first
     * tap through once the device has been up longer than 700 ms.
     */
    private long mLastClickTime = 0;

    @Override
    public void onBindViewHolder(final Holder holder, @SuppressLint("RecyclerView") final int position) {
        // Captured by every listener below, together with position, so a tap opens the theme bound
        // here.
        final OnlineThemeModel itemName = searchResult.get(position);

        // Visibility is set both ways on every bind because recycled rows keep the previous item's
        // state.
        if (is_vip(position)) {
            holder.vip_lable.setVisibility(View.VISIBLE);
        } else {
            holder.vip_lable.setVisibility(View.GONE);
        }

        // skipMemoryCache(true) keeps this load out of Glide's in-memory cache, so each bind
        // reloads from the disk cache or the network.
        Glide.with(con).load(itemName.getPreview_img()).placeholder(DrawableIds.themePlaceholder).skipMemoryCache(true).into(holder.image_theme);
        Log.w("msg", "98 theme image " + itemName.getPreview_img());
        Log.w("msg", "98 theme image " + itemName.getTheme_small_preview());
        Log.w("msg", "99 viewholder image_theme " + holder.image_theme);

        holder.get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after a tap accepted at 10000 ms, a tap at 10500 ms differs by 500,
                // which is under 700, so it is dropped; a tap at 10800 ms passes and becomes the
                // new mark.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // On any exception the same call runs once more outside a try, so a second failure
                // propagates to the caller.
                try {
                    passIntent(itemName, position);
                } catch (Exception e) {
                    passIntent(itemName, position);
                }
            }
        });

        // Same debounce and navigation as the get icon, sharing the same timestamp.
        holder.iv_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    passIntent(itemName, position);
                } catch (Exception e) {
                    passIntent(itemName, position);
                }
            }
        });

        holder.card_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    passIntent(itemName, position);
                } catch (Exception e) {
                    passIntent(itemName, position);
                }
            }
        });

        // itemRoot is the row itself, so taps that no clickable child takes land here.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    passIntent(itemName, position);
                } catch (Exception e) {
                    passIntent(itemName, position);
                }
            }
        });

        holder.rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    passIntent(itemName, position);
                } catch (Exception e) {
                    passIntent(itemName, position);
                }
            }
        });

        holder.search_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    passIntent(itemName, position);
                } catch (Exception e) {
                    passIntent(itemName, position);
                }
            }
        });

    }

    /**
     * Returns true only when the app is not ad-free, the item's isVip string equals "1" and the
     * remote-config flag is_vip_enabled is on; any exception, such as a null isVip, is printed and
     * gives false.
     */
    private boolean is_vip(int position) {
        if (!Data.getIsAppAdFree(con)) {
            try {
                if ((searchResult.get(position).getIsVip().equals("1"))) {
                    if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Sends the key fields as separate extras and the whole model as JSON under OnlineThemeModel;
     * from_flg is always "Recommended" and from_where is always "from_app".
     */
    private void passIntent(OnlineThemeModel itemName, int position) {
        Gson gson = new Gson();

        Intent intent = new Intent(con, ThemeStoreDetailActivity.class);
        intent.putExtra("name", itemName.getName());
        intent.putExtra("img_preview", itemName.getTheme_small_preview());
        Log.w("msg", "test 220 SearchRecyclerAdapter img_preview " + itemName.getTheme_small_preview());
        intent.putExtra("theme_direct_download_link", itemName.getTheme_direct_download_link());
        intent.putExtra("from_flg", "Recommended");
        intent.putExtra("effect_download_link", itemName.getEffect_download_link());
        intent.putExtra("OnlineThemeModel", gson.toJson(itemName));
        intent.putExtra("from_where", "from_app");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return searchResult.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemRoot;
        TextView userhint;
        RelativeLayout rel_search;
        RelativeLayout search_liner;
        ImageView get, vip_lable, image_theme, iv_heart, ic_premium;
        CardView card_effect;

        /**
         * Looks up every child view once, when the row is created, so binding only sets content
         * and listeners.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            rel_search = itemRoot.findViewById(ResourceIds.rel_search);
            search_liner = itemRoot.findViewById(ResourceIds.search_liner);
            get = itemRoot.findViewById(ResourceIds.iv_get);
            ic_premium = itemRoot.findViewById(ResourceIds.ic_premium);
            vip_lable = itemRoot.findViewById(ResourceIds.vip_lable);
            image_theme = itemRoot.findViewById(ResourceIds.image_theme);
            iv_heart = itemRoot.findViewById(ResourceIds.iv_heart);
            card_effect = itemRoot.findViewById(ResourceIds.card_effect);
            userhint = itemRoot.findViewById(ResourceIds.userhint);
        }
    }
}

/*
 * Binds a list of SoundListItem entries into a RecyclerView, with one inflated
 * SoundListItemBinding per row. onBindViewHolder works out a VIP flag for the position and passes
 * it, together with the shared ItemClickListener, to ViewHolder.bind. bind sets the selected
 * marker, the VIP badge and a Glide-loaded preview, then installs the tap handler. A row is shown
 * as selected when its position equals the "sound_pos" preference. Taps are debounced and ignored
 * unless the network is available, and items named "AD" are never passed to the listener.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Listener.ItemClickListener;
import com.telrotro.Model.SoundListItem;
import com.telrotro.Utility.Utils;
import com.telrotro.databinding.SoundListItemBinding;
import kotlin.text.StringsKt;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;

public final class SoundListOnlineAdapter extends RecyclerView.Adapter<SoundListOnlineAdapter.ViewHolder> {

    private final Context context;
    /**
     * The constructor keeps the caller's list itself rather than a copy, and getItemCount reads
     * its size on every call.
     */
    private final ArrayList<SoundListItem> arrayList;
    private final ItemClickListener clickListener;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SoundListItem value = this.arrayList.get(position);
        // is_vip runs on every bind, so a change to ad-free status or to the remote config flag
        // shows up when a row is rebound.
        viewHolder.bind(position, value, is_vip(position), this.clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        SoundListItemBinding value = SoundListItemBinding.inflate(
                LayoutInflater.from(this.context), parent, false);
        return new ViewHolder(value);
    }

    public SoundListOnlineAdapter(Context context, ArrayList<SoundListItem> arrayList, ItemClickListener itemClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.clickListener = itemClickListener;
    }

    /**
     * The badge shows only when all three conditions hold: the app is not ad-free, the item's
     * isvip value equals "1", and the remote flag is_vip_enabled is true. equals is called on the
     * item's value, so that value must be non-null here.
     */
    private boolean is_vip(int position) {
        if (!Data.getIsAppAdFree(context) && this.arrayList.get(position).getIsvip().equals("1")) {
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) return true;
        }
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.arrayList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        // The stable id is just the position, so ids follow positions rather than items.
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // The view type equals the position, so each position has its own type. RecyclerView then
        // reuses a holder only at the same position, and every row inflates its own layout.
        return i;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private SoundListItemBinding binding;
        /**
         * Holds the elapsedRealtime of the last accepted tap, kept separately for each holder. It
         * starts at 0, so the first tap passes once the device has been up for more than 700 ms.
         */
        private long lastTimeClicked;

        public ViewHolder(SoundListItemBinding soundListItemBinding) {
            super(soundListItemBinding.getRoot());
            this.binding = soundListItemBinding;
        }

        public final void bind(final int position, final SoundListItem soundListItem, boolean z, final ItemClickListener itemClickListener) {
            this.binding.imgPreview.setVisibility(View.VISIBLE);
            // Only the selection marker and the image load are skipped when there is no context;
            // the VIP badge and the tap handler are still set.
            if (this.binding.getRoot().getContext() != null) {
                // The default is 0, so when nothing is stored under "sound_pos" the first row
                // appears selected.
                if (position == PreferenceManager.getIntData(this.binding.getRoot().getContext(), "sound_pos", 0)) {
                    this.binding.imgSelected.setVisibility(View.VISIBLE);
                } else {
                    this.binding.imgSelected.setVisibility(View.GONE);
                }
                // The preview URL is allURL.PROTOCOL, then allURL.DOMAIN, then the item's preview
                // path. The sound placeholder is shown until the image loads.
                Glide.with(this.binding.getRoot().getContext()).load(allURL.PROTOCOL + allURL.DOMAIN + soundListItem.getPreview()).placeholder(DrawableIds.sound_placeholder).into(this.binding.imgPreview);
            }
            if (z) {
                this.binding.imgVip.setVisibility(View.VISIBLE);
            } else {
                this.binding.imgVip.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and captures this bind's position and item.
            this.binding.imgPreview.setOnClickListener(view -> {
                // ignore repeated taps within 700 ms
                if (SystemClock.elapsedRealtime() - SoundListOnlineAdapter.ViewHolder.this.lastTimeClicked < 700) {
                    return;
                }
                // The time is recorded before the network check, so an offline tap also starts the
                // window. For example, taps at 1000 ms and 1500 ms: the second is dropped because
                // 500 < 700, and a tap at 1800 ms is accepted.
                SoundListOnlineAdapter.ViewHolder.this.lastTimeClicked = SystemClock.elapsedRealtime();
                if (Utils.isNetworkAvailable(SoundListOnlineAdapter.ViewHolder.this.binding.getRoot().getContext())) {
                    // The name is compared ignoring case, so "ad" or "Ad" also swallow the tap
                    // without calling the listener.
                    if (!StringsKt.equals(soundListItem.getName(), "AD", true)) {
                        itemClickListener.click(position);
                        return;
                    }
                    return;
                }
                // Reached only when no network is available.
                Toast.makeText(SoundListOnlineAdapter.ViewHolder.this.binding.getRoot().getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            });
        }

        public final SoundListItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Later bind calls use the new binding, but itemView stays the root passed to the
         * constructor.
         */
        public final void setBinding(SoundListItemBinding soundListItemBinding) {
            this.binding = soundListItemBinding;
        }
    }
}

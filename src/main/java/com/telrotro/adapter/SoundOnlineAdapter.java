/*
 * Binds SoundListItem rows with the same layout, VIP rule and Glide preview as
 * SoundListOnlineAdapter, but with a plainer tap path. Each tap on the preview goes straight to
 * the ItemClickListener with the row position: there is no debounce, no network check and no "AD"
 * filter. The selected row is the position that matches the "selectedSountID" preference. Every
 * bind also hides the overlay view of the included layout.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Listener.ItemClickListener;
import com.telrotro.Model.SoundListItem;
import com.telrotro.databinding.SoundListItemBinding;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;

public final class SoundOnlineAdapter extends RecyclerView.Adapter<SoundOnlineAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is stored directly; item count and binding read it live.
     */
    private final ArrayList<SoundListItem> arrayList;
    private final ItemClickListener clickListener;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SoundListItem value = this.arrayList.get(position);
        viewHolder.bind(position, value, is_vip(position), this.clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        SoundListItemBinding value = SoundListItemBinding.inflate(
                LayoutInflater.from(this.context), parent, false);
        return new ViewHolder(value);
    }

    public SoundOnlineAdapter(Context context, ArrayList<SoundListItem> arrayList, ItemClickListener itemClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.clickListener = itemClickListener;
    }

    /**
     * The badge requires a non-ad-free app, an isvip value of "1" and the remote flag
     * is_vip_enabled. Any exception while reading these, such as a null isvip value, is caught,
     * and the method then returns false.
     */
    private boolean is_vip(int position) {
        if (!Data.getIsAppAdFree(context)) {
            try {
                if (this.arrayList.get(position).getIsvip().equals("1")) {
                    if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                        return true;
                    }
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids and view types both equal the position, so a holder is reused only at its own
        // position.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private SoundListItemBinding binding;

        public ViewHolder(SoundListItemBinding soundListItemBinding) {
            super(soundListItemBinding.getRoot());
            this.binding = soundListItemBinding;
        }

        public final void bind(final int position, SoundListItem soundListItem, boolean z, final ItemClickListener itemClickListener) {
            SoundListItemBinding soundListItemBinding = this.binding;
            // The overlay is hidden on every bind, whatever the item.
            soundListItemBinding.includedLayout.overlayView.setVisibility(View.GONE);
            soundListItemBinding.imgPreview.setVisibility(View.VISIBLE);
            // The default is 1, so with nothing stored the second row (position 1) appears
            // selected; a list with fewer than two items then shows no selection.
            if (position == PreferenceManager.getIntData(this.binding.getRoot().getContext(), "selectedSountID", 1)) {
                soundListItemBinding.imgSelected.setVisibility(View.VISIBLE);
            } else {
                soundListItemBinding.imgSelected.setVisibility(View.GONE);
            }
            if (z) {
                this.binding.imgVip.setVisibility(View.VISIBLE);
            } else {
                this.binding.imgVip.setVisibility(View.GONE);
            }
            // The URL is allURL.PROTOCOL, allURL.DOMAIN and the preview path joined together, with
            // the sound placeholder shown while loading.
            Glide.with(this.binding.getRoot().getContext()).load(allURL.PROTOCOL + allURL.DOMAIN + soundListItem.getPreview()).placeholder(DrawableIds.sound_placeholder).into(soundListItemBinding.imgPreview);
            // Each tap reports the position captured at bind time, with no filtering.
            soundListItemBinding.imgPreview.setOnClickListener(view -> itemClickListener.click(position));
        }

        public final SoundListItemBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(SoundListItemBinding soundListItemBinding) {
            this.binding = soundListItemBinding;
        }
    }
}

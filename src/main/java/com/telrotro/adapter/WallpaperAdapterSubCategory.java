/*
 * Supplies wallpaper pages to a ViewPager, one page per category model. Each page shows the
 * background image, with its preview as a Glide thumbnail, and a VIP label when is_vip allows.
 * Pages are created in instantiateItem and removed in destroyItem, with the page view itself
 * serving as the key. Because getItemPosition always returns POSITION_NONE, every page is rebuilt
 * after notifyDataSetChanged, and no pager state is saved or restored.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telrotro.Model.WallpaperCategorymodel;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;

public class WallpaperAdapterSubCategory extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private final ArrayList<WallpaperCategorymodel> wallpaperModels;
    ProgressBar progress_circular;
    /**
     * These point only at the most recently created page, because each instantiateItem call
     * overwrites them.
     */
    private ImageView imageView;
    private ImageView wall_vip_lable;


    public WallpaperAdapterSubCategory(Context context, ArrayList<WallpaperCategorymodel> arrayList) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wallpaperModels = arrayList;

    }

    @Override
    public int getCount() {
        return wallpaperModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(StyleIds.wallpaper_item, container, false);
        imageView = (itemView.findViewById(ResourceIds.wallpaper_image));
        progress_circular = (itemView.findViewById(ResourceIds.progress_circular));
        wall_vip_lable = (itemView.findViewById(ResourceIds.wall_vip_label));
        if (is_vip(position)){
            wall_vip_lable.setVisibility(View.VISIBLE);
        }else {
            wall_vip_lable.setVisibility(View.GONE);
        }
        // Both image paths are prefixed with allURL.DefURL. The placeholder shows first, then the
        // preview as a thumbnail until the full background arrives.
        Glide.with(mContext)
                .load(allURL.DefURL +wallpaperModels.get(position).getBackground_img())
                .placeholder(DrawableIds.wallpaper_placeholder)
                .thumbnail(Glide.with(mContext).load(allURL.DefURL +wallpaperModels.get(position).getPreview_img()))
                .into(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the wallpaper_item layout to be a RelativeLayout.
        container.removeView((RelativeLayout) object);

    }
    /**
     * Checks the ad-free status first, then the remote config flag, and only then reads the item.
     * There is no exception guard, so a null isVip value throws here.
     */
    public boolean is_vip(int position){
        if (!Data.getIsAppAdFree(mContext)) {
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)){
                return wallpaperModels.get(position).getIsVip().equals("1");
            }
            else return false;

        }
        return false;
    }
}

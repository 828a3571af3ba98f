/*
 * Pages through help screens in a ViewPager, each page showing one HelpImageModel image loaded
 * with Glide and the caption at the same index in textarray. instantiateItem inflates and attaches
 * each page, and destroyItem detaches it. The inflated root itself serves as the page key that
 * isViewFromObject compares. Three areas on every page close the hosting Activity, so the context
 * passed in must be an Activity.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telrotro.Model.HelpImageModel;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private final ArrayList<HelpImageModel> helpImageModelArrayList;

    /**
     * Needs at least as many entries as helpImageModelArrayList, since getCount uses the list size
     * and each page reads textarray[position].
     */
    private final String[] textarray;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Refers only to the bottom button of the most recently created page.
     */
    private RelativeLayout btnback;


    public SlidingImage_Adapter(Context context, ArrayList<HelpImageModel> helpImageModelArrayList, String textarray[]) {
        this.context = context;
        this.helpImageModelArrayList = helpImageModelArrayList;
        this.textarray = textarray;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return helpImageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, int position) {
        // Inflated against the pager to get its layout params, but not attached here; addView
        // below attaches it.
        final View imageLayout = inflater.inflate(StyleIds.helpSlideItem, view, false);

        final ImageView imageView = imageLayout
                .findViewById(ResourceIds.std_help_imageview);
        // The cast requires the caption view in the item layout to be a CustomTextViewSubTitle.
        final TextView title = (CustomTextViewSubTitle) imageLayout
                .findViewById(ResourceIds.std_helpsub_title);
        RelativeLayout relativeLayout_t_r = (RelativeLayout) imageLayout
                .findViewById(ResourceIds.ml_help_rel_for_top);
        RelativeLayout relativeLayout_t_l = (RelativeLayout) imageLayout
                .findViewById(ResourceIds.ml_help_rel_for_top1);
        relativeLayout_t_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        relativeLayout_t_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });

        btnback = (RelativeLayout) imageLayout.
                findViewById(ResourceIds.std_help_rel_for_bottom);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        Glide.with(context)
                .load(helpImageModelArrayList.get(position).getImage_drawable())
                .into(imageView);
        title.setText(textarray[position]);
        // Inserted at child index 0; ViewPager places pages by its own position bookkeeping, not
        // by child order.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so equality identifies
        // it.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {


    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}

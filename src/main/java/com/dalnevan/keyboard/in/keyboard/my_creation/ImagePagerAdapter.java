/*
 * Feeds a pager from a list of image file paths. getCount reports the list's size, and getView
 * builds a fresh ImageView for a page and lets Glide load the file into it.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telrotro.picker.EmojiPagerAdapter;

import java.io.File;
import java.util.List;

/** Pages of saved images, one full image per page, given as file paths. */
public class ImagePagerAdapter extends EmojiPagerAdapter {
    private final List<String> paths;

    public ImagePagerAdapter(Context context, List<String> paths) {
        super(context);
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public View getView(int position) {
        ImageView image = new ImageView(getContext());
        Glide.with(getContext()).load(new File(paths.get(position))).into(image);
        return image;
    }
}

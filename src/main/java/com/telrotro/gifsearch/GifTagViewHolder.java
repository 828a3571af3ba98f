/*
 * Binds a tag into a grid cell and starts a GIF search when the cell is tapped. bind stores the
 * tag, sets its name as the title and loads its image as an animated GIF, with a progress bar
 * shown until Glide succeeds or fails. A tap sends the tag's search term to
 * SimpleIME.gifsearchactivtiytag under "KEY_QUERY". The adapter is cast to Context here and then
 * to SimpleIME on click, so it must be both.
 */
package com.telrotro.gifsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrotro.resources.ResourceIds;
import com.telrotro.service.SimpleIME;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

public class GifTagViewHolder extends StaggeredGridLayoutItemViewHolder {
    Context context;
    private final ImageView gifView;
    private final TextView titleView;
    private final ProgressBar progressBar;

    private Tag tag;

    public GifTagViewHolder(@NonNull View itemView, com.telrotro.gifview.GifTagsView adapter) {
        super(itemView, adapter);
        // Throws ClassCastException unless the GifTagsView passed in is also a Context.
        context = (Context) adapter;

        gifView = itemView.findViewById(ResourceIds.tag_gif_image);
        titleView = itemView.findViewById(ResourceIds.tag_title);
        progressBar = itemView.findViewById(ResourceIds.tag_progress);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

    }

    /**
     * Depends on bind having stored a tag, because the search term comes from getTag().
     */
    private void openSearch() {
        if (!hasContext()) {
            return;
        }
        ((SimpleIME) context).gifsearchactivtiytag("KEY_QUERY", getTag().getSearchTerm());
    }

    /**
     * An empty or null URL skips loading, leaving the previous image and progress bar state
     * unchanged.
     */
    private GifTagViewHolder loadGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }

        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context)
                .asGif()
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(gifView);
        return this;
    }

    /**
     * A null title keeps the previous text; returning this lets bind chain the image load.
     */
    private GifTagViewHolder setTitle(CharSequence text) {
        if (text == null) {
            return this;
        }
        titleView.setText(text);
        return this;
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * A null tag is ignored, so the holder keeps showing and searching for its previous tag.
     */
    public void bind(Tag tag) {
        if (tag == null) {
            return;
        }

        this.tag = tag;
        setTitle(tag.getName()).loadGif(tag.getImage());
    }
}

/*
 * Makes each slide a full-width ImageView 150 dp high, loads the slide's preview image into it
 * through Glide, and turns a tap into a call on the registered SliderClickListener. The
 * CarouselAdapter base supplies the slide through getItem and the number of distinct slides
 * through getRealItemCount. The tap handler folds the adapter position back into that range before
 * reporting it.
 */
package com.telrotro.slider;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Model.SliderModel;
import com.telrotro.carousel.CarouselAdapter;

/**
 * The store's slider banners: shows each slide's picture and reports a tap with the slide's index
 * in the list given to the carousel.
 */
public class SliderClickHandler extends CarouselAdapter {

    public interface SliderClickListener {
        void click(int position);
    }

    private final Context context;
    private SliderClickListener listener;

    public SliderClickHandler(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(SliderClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // 150 dp in pixels for this screen: at density 2.0 that is 300 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, parent.getResources().getDisplayMetrics());
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SlideHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SliderModel slide = (SliderModel) getItem(position);
        ImageView image = (ImageView) holder.itemView;
        image.setContentDescription(slide.getName());
        Glide.with(context).load(slide.getPreviewImg()).into(image);
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        image.setOnClickListener(v -> {
            if (listener != null) {
                // With 3 real slides, adapter position 7 reports 7 % 3 = 1.
                listener.click(holder.getBindingAdapterPosition() % getRealItemCount());
            }
        });
    }

    class SlideHolder extends CarouselViewHolder {
        SlideHolder(ImageView image) {
            super(image);
        }
    }
}

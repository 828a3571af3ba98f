// Stand-in for jama CarouselView (not served here): a horizontal, snapping RecyclerView of the item layout, bound by the listener, that can play itself; it draws no page indicator.
package com.jama.carouselview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselView extends FrameLayout {

    private static final long AUTO_PLAY_MILLIS = 3000;

    private final RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            View current = snapHelper.findSnapView(recyclerView.getLayoutManager());
            int position = current == null ? 0 : recyclerView.getChildAdapterPosition(current);
            recyclerView.smoothScrollToPosition((position + 1) % size);
            postDelayed(this, AUTO_PLAY_MILLIS);
        }
    };
    private int size;
    private int resource;
    private int spacing;
    private boolean autoPlay;
    private CarouselViewListener listener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                outRect.set(spacing / 2, 0, spacing - spacing / 2, 0);
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
    }

    /** This stand-in draws no page indicator, so there is nothing to hide. */
    public void hideIndicator(boolean hide) {
    }

    /** The gap between items, in pixels. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        recyclerView.invalidateItemDecorations();
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        recyclerView.setAdapter(new ItemAdapter());
        restartAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        removeCallbacks(playNext);
        if (autoPlay && size > 1 && recyclerView.getAdapter() != null) {
            postDelayed(playNext, AUTO_PLAY_MILLIS);
        }
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (listener != null) {
                listener.onBindView(holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }
}

/*
 * Lists themes in a RecyclerView with a screenshot and a name per row. A tap replaces the current
 * screen with a ThemeStoreDetailActivity for that theme. The list passed to the constructor is
 * kept as given and indexed by position in onBindViewHolder, getItemCount and the click handler.
 * The context must be an Activity, because the click handler casts it to finish the current screen
 * after starting the new one.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ThemeStoreDetailAdapter extends RecyclerView.Adapter<ThemeStoreDetailAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final Context context;
    LayoutInflater inflater;
    private final ArrayList<OnlineThemeModel> staticThemeData;
    private ViewGroup viewGroup;


    @NonNull
    @Override
    public ThemeStoreDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        viewGroup = parent;
        // Views are inflated through LayoutInflater.from(context), with attachToRoot false so
        // RecyclerView attaches them.
        View view = LayoutInflater.from(context).inflate(StyleIds.theme_store_detail_item, parent, false);
        return new ViewHolder(view);


    }


    public ThemeStoreDetailAdapter(Context context, ArrayList<OnlineThemeModel> staticThemeData) {
        this.context = context;
        this.staticThemeData = staticThemeData;
        this.layoutInflater = LayoutInflater.from(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void onBindViewHolder(@NonNull ThemeStoreDetailAdapter.ViewHolder holder, final int position) {

        // The ad container is hidden on every bind, so these rows never show it.
        holder.admob_native_main_layout.setVisibility(View.GONE);
        holder.mView.setVisibility(View.VISIBLE);

        try {
            // Exceptions while starting the load are only logged; the placeholder covers both
            // loading and a failed load.
            Glide.with(context)
                    .load(staticThemeData.get(position).getScreenshot())
                    .placeholder(DrawableIds.theme_placeholder)
                    .error(DrawableIds.theme_placeholder)
                    .into(holder.image);
        } catch (Exception ex) {
            Log.w("msg", "ERROR -" + ex.getMessage());
        }

        holder.textView1.setText((staticThemeData.get(position).getName()));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores fromThemeStore as false before leaving, then passes the theme as Gson
                // JSON with the fixed source flags "Trending" and "from_app".
                Gson gson = new Gson();
                PreferenceManager.saveData(context, "fromThemeStore", false);
                Intent i = new Intent(context, ThemeStoreDetailActivity.class);
                i.putExtra("name", staticThemeData.get(position).getName());
                i.putExtra("OnlineThemeModel", gson.toJson(staticThemeData.get(position)));
                i.putExtra("from_flg","Trending");
                i.putExtra("from_where", "from_app");
                context.startActivity(i);
                ((Activity) context).finish();

            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return staticThemeData != null ? staticThemeData.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View mView;
        TextView textView1;
        private final RelativeLayout admob_native_main_layout;
        private final FrameLayout adplaceholder;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.image);
            mView = itemView.findViewById(ResourceIds.card_view);
            textView1 = itemView.findViewById(ResourceIds.name_text);
            admob_native_main_layout = itemView.findViewById(ResourceIds.admob_native_main_layout);
            adplaceholder = itemView.findViewById(ResourceIds.ad_placeholder);

        }

    }
}

/*
 * Shows art categories and tracks which ones the user has unlocked, kept as a JSON list of names
 * under "art_name". The constructor reads that list once through PreferenceManager. Binding a row
 * masks it if its category is locked and shows a label if it is VIP. Tapping a VIP row opens the
 * subscription screen, tapping a locked row runs an interstitial and then unlocks it, and tapping
 * an unlocked row opens an info dialog. Unlocking appends the category, writes the list through
 * the theme SharedPreferences editor and rebinds all rows.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base_module.RcAdmobManager;
import com.telrotro.Model.ArtMojiModel;
import com.telrotro.Utility.Utils;
import com.telrotro.admodule.StringIds;
import com.telrotro.app.AdsHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArtMojiAdpter extends RecyclerView.Adapter<ArtMojiAdpter.MyViewHolder> {
    /**
     * Unlocked category names; a row counts as unlocked when its category is in this list.
     */
    ArrayList<String> arrayList;
    Context context;
    Activity activity;
    ArrayList<ArtMojiModel> models;
    private final SharedPreferences prefs;
    private final LayoutInflater infalter;
    private final SharedPreferences.Editor edit;
    private View itemView;
    String art_name;
    private Boolean isCapping;
    private RcAdmobManager rcAdMobManager;
    Gson gson;
    Type type;
    /**
     * Most recently built dialog; the dismiss button closes whichever dialog this field holds when
     * it is clicked.
     */
    private AlertDialog alertDialog1;

    public ArtMojiAdpter(Context context, Activity activity, ArrayList<ArtMojiModel> arrayList, RcAdmobManager rcAdMobManager, Boolean isCapping) {
        this.context = context;
        this.models = arrayList;
        this.activity = activity;
        this.infalter = (LayoutInflater) context.getSystemService("layout_inflater");
        this.prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        this.edit = this.prefs.edit();
        gson = new Gson();
        this.art_name = PreferenceManager.getStringData(context, "art_name");
        type = new TypeToken<ArrayList<String>>() {
        }.getType();
        this.arrayList = new ArrayList<>();
        // Gson yields null when nothing is stored yet, so an empty list is kept in that case.
        this.arrayList = (ArrayList<String>) gson.fromJson(art_name, type);
        if (this.arrayList == null) {
            this.arrayList = new ArrayList<>();
        }
        this.isCapping = isCapping;
        this.rcAdMobManager = rcAdMobManager;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(StyleIds.artMojiItem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text_previewimage.setText(models.get(position).getText_preview());
        try {
            // A null category, or any exception during the check, falls back to showing the row
            // without its mask.
            if (arrayList != null&& models.get(position).getCategory()!=null) {
                if (!arrayList.contains(models.get(position).getCategory())) {
                    holder.mask.setVisibility(View.VISIBLE);
                } else {
                    holder.mask.setVisibility(View.GONE);
                }
            } else {
                holder.mask.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.mask.setVisibility(View.GONE);
        }
        // The VIP label follows is_vip, which is false whenever the app is ad free.
        if (is_vip(position)){
            holder.vip_lable.setVisibility(View.VISIBLE);
        }else {
            holder.vip_lable.setVisibility(View.GONE);
        }
        holder.text_category.setText(models.get(position).getCategory());
        // VIP is checked first, so a VIP row opens the subscription screen even when its category
        // is already unlocked.
        holder.text_previewimage.setOnClickListener(view -> {
            if (is_vip(position)){
                Utils.startSubscriptionActivity(context);
            }else if (arrayList != null) {
                if (!arrayList.contains(models.get(position).getCategory())) {
                    Downloaditem(position);
                } else {
                    Log.w("msg", "dialog open:------------");
                    showDialog();
                }
            } else {
                showDialog();
            }
        });
    }

    /**
     * The same unlock action is passed as all three callbacks, so the category is unlocked
     * whichever callback the ad helper runs. The two booleans and the all-screen flag from
     * rcAdMobManager are passed on unchanged.
     */
    private void Downloaditem(int position) {
        AdsHelper.showInterstitial(
                activity,
                ArtMojiAdpter.class.getSimpleName(),
                context.getResources().getString(StringIds.adUnitId),
                false,
                true,
                rcAdMobManager.getEnable_interstitial_all_screen(),
                () -> {
                    downloadFont(position);
                    return null;
                }, () -> {
                    downloadFont(position);
                    return null;
                }, () -> {
                    downloadFont(position);
                    return null;
                });

    }
    /**
     * Stores the whole list as JSON under "art_name" after adding the category, then rebinds every
     * row so the unlocked row's mask is hidden and its next tap opens the dialog.
     */
    private void downloadFont(int position) {
        isCapping = false;
        arrayList.add(models.get(position).getCategory());
        this.edit.putString("art_name", this.gson.toJson(arrayList));
        this.edit.apply();
        this.edit.commit();
        notifyDataSetChanged();
        Toast.makeText(this.context, models.get(position).getCategory() + " Art add on the ArtView..", Toast.LENGTH_LONG).show();

    }

    /**
     * A row is VIP only when the app is not ad free, its isVip value is "1" and the remote flag
     * is_vip_enabled is on. If isVip is "1" but the flag is off, the result is false. A null isVip
     * or any config error also counts as not VIP.
     */
    private boolean is_vip(int position) {
        boolean is_story;

        if (!Data.getIsAppAdFree(context)){
            try {
                is_story = models.get(position).getIsVip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled);
            }catch (Exception e){
                is_story = false;
            }
        }else {
            is_story = false;
        }
        return is_story;
    }

    /**
     * Builds a new dialog from the art dialog layout on each call. A ColorDrawable of 0 is fully
     * transparent, so only the inflated layout is visible. getWindow is called after show.
     */
    private void showDialog() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
        View inflate = this.infalter.inflate(StyleIds.artDialog, (ViewGroup) null);
        ((LinearLayout) inflate.findViewById(ResourceIds.dismissLayout)).setOnClickListener(view -> alertDialog1.dismiss());
        builder2.setView(inflate);
        this.alertDialog1 = builder2.create();
        this.alertDialog1.show();
        this.alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }


    @Override
    public int getItemCount() {
        // The row count comes from all models, not from the unlocked list.
        return models.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView text_preview,vip_lable;
        RelativeLayout real_preview,mask;
        TextView text_previewimage,text_category;
        ImageView ic_download;


        /**
         * Looks up each of the row's views once when the row is inflated, for reuse on every bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text_preview = itemView.findViewById(ResourceIds.textPreview);
            text_previewimage = itemView.findViewById(ResourceIds.textPreviewImage);
            text_category = itemView.findViewById(ResourceIds.textCategory);
            ic_download=itemView.findViewById(ResourceIds.icDownload);
            mask=itemView.findViewById(ResourceIds.mask);
            real_preview=itemView.findViewById(ResourceIds.realPreview);
            vip_lable=itemView.findViewById(ResourceIds.vipLabel);
        }
    }
}

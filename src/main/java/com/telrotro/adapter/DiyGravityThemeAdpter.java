/*
 * Shows a single settings row with a switch for the key-press preview stored as "prevEnable".
 * getView inflates or reuses the row, hides keypopup_preview, sets the switch from the theme
 * preferences, and then listens for toggles. Each toggle is committed to preferences and copied
 * into Utils.themeSaveTmpModel when that model exists.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.view.CustomTextViewMainTitle;

import java.util.ArrayList;

public class DiyGravityThemeAdpter extends BaseAdapter {

    private final LayoutInflater infalter;
    Context context;
    ArrayList<CustomBgClass> bg;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;


    /**
     * Opens the private THEME_PREFS file and keeps one editor for all toggles.
     */
    public DiyGravityThemeAdpter(Context context, ArrayList<CustomBgClass> bg, boolean fromSelector) {
        this.context = context;
        this.bg = bg;
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Activity.MODE_PRIVATE);
        edit = prefs.edit();
    }

    @Override
    public int getCount() {
        // Only one row is shown, whatever the size of bg.
        return 1;
    }

    @Override
    public Object getItem(int arg0) {

        return this.bg.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View arg1, ViewGroup arg2) {

        ViewHolder holder;

        if (arg1 == null) {
            arg1 = infalter.inflate(StyleIds.diy_gravity_theme_item, null);
            holder = new ViewHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        // The popup preview panel is hidden on every bind.
        holder.keypopup_preview.setVisibility(View.GONE);
        // The state is set before the new listener is attached. On a reused view the previous
        // listener may fire and write the stored value back unchanged.
        holder.checkBox2.setChecked(prefs.getBoolean("prevEnable",
                false));

        holder.checkBox2.setOnCheckedChangeListener
                (new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        Log.w("msg", "isChecked==" + isChecked);
                        edit.putBoolean("prevEnable", isChecked);
                        edit.commit();

                        // The pending theme model may be null. It is updated only when present, so
                        // an in-progress theme keeps the same preview setting as the preferences.
                        if (Utils.themeSaveTmpModel != null) {
                            Utils.themeSaveTmpModel.prevEnable = isChecked;
                        }

                    }
                });
        return arg1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View v;
        SwitchCompat checkBox2;
        RelativeLayout keypopup_preview;
        CustomTextViewMainTitle textViewMainTitle;

        public ViewHolder(View arg1) {
            super(arg1);
            v = arg1;
            textViewMainTitle = (CustomTextViewMainTitle) v.findViewById(ResourceIds.gravity_title);
            checkBox2 = (SwitchCompat) v.findViewById(ResourceIds.prev_enable_switch);
            keypopup_preview = (RelativeLayout) v.findViewById(ResourceIds.keypopup_preview);
        }
    }


}

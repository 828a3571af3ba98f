/*
 * Renders sound rows whose volume slider is capped at the device's maximum music stream volume.
 * Each bind reads the saved "soundProgress" value (default 10) and copies it into the static
 * VolumeProgress and into Utils.VolumeProgress. For rows tagged "key_volume", moving the slider
 * updates both statics, with a floor of 1, and refreshes the percentage text. Nothing is written
 * to preferences until a caller invokes SetPrefData, and GetProgress exposes the static value.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

public class DiySoundThemeAdpter extends BaseAdapter {

    Context context;
    SharedPreferences.Editor edit;
    ArrayList<CustomBgClass> bg;
    SharedPreferences prefs;
    /**
     * Static, so every instance and every caller of GetProgress share one value, and the latest
     * bind or slider move wins.
     */
    private static float VolumeProgress;
    private final LayoutInflater infalter;

    public DiySoundThemeAdpter(Context context, ArrayList<CustomBgClass> bg) {
        this.context = context;
        this.bg = bg;
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View v;
        SeekBar seekbarsound;
        CustomTextViewSubTitle sound_txt;

        public ViewHolder(View v) {
            super(v);
            this.v = v;
            seekbarsound = this.v.findViewById(ResourceIds.seekbarsound);
            sound_txt = this.v.findViewById(ResourceIds.sound_txt);
        }
    }

    @Override
    public int getCount() {
        return bg.size();
    }

    @Override
    public Object getItem(int i) {
        return bg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View getView(int i, View v, ViewGroup vg) {
        View vi = v;
        ViewHolder holder;
        if (vi == null) {
            vi = this.infalter.inflate(StyleIds.diy_sound_theme_item, (ViewGroup) null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxLen = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The slider range follows the device's music stream maximum, which can differ between
        // devices.
        holder.seekbarsound.setMax(maxLen);
        float progress = prefs.getFloat("soundProgress", 10);
        // The cast applies to progress before the multiplication. The percentage divides by a
        // fixed 15 rather than maxLen, so the default 10.0 shows 10 * 100 / 15 = 66%.
        int sound_per = (int) progress * 100 / 15;
        final int[] sound_percentage = {sound_per};
        int sound_progress = (int) progress;
        VolumeProgress = progress;
        Utils.VolumeProgress = VolumeProgress;

        holder.seekbarsound.setProgress(sound_progress);
        holder.sound_txt.setText(sound_percentage[0] + "%");

        // Uses the same two-step lookup as the key adapter: the item's position indexes bg, and
        // that entry's "from" tag is tested.
        if (this.bg.get(this.bg.get(i).getPosition()).getFrom().contains("key_volume")) {
            final ViewHolder finalViewHolder = holder;
            holder.seekbarsound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    int sound_per = i * 100 / 15;
                    sound_percentage[0] = sound_per;
                    finalViewHolder.sound_txt.setText(sound_percentage[0] + "%");
                    // Slider value 0 is stored as volume 1, so the shared volume never drops to
                    // zero, while the text still shows 0%.
                    if (i < 1) {
                        VolumeProgress = 1;
                    } else {
                        VolumeProgress = i;
                    }

                    if (i < 1) {
                        Utils.VolumeProgress = 1;
                    } else {
                        Utils.VolumeProgress = i;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }


        return vi;
    }

    public static float GetProgress() {
        return VolumeProgress;
    }

    /**
     * Commits synchronously. Utils.progress is saved under "soundProgress", which the next bind
     * reads back, and the argument is saved under "soundLevel".
     */
    public void SetPrefData(float progress) {
        edit.putFloat("soundProgress", Utils.progress);
        edit.putFloat("soundLevel", progress);
        edit.commit();
    }
}

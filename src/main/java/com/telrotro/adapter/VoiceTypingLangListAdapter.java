/*
 * Builds the rows of a voice typing language list from language tags such as "en-US", turns each
 * tag into a readable name and saves the tapped language to the theme preferences. getView
 * inflates a fresh row for every call, names it from a Locale built out of the tag, and ticks the
 * checkbox when the tag equals the current selection sel. Tapping the checkbox or the row stores
 * the position, the shown name and the tag, sets voice_lang to true and closes every activity of
 * the task through finishAffinity.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceTypingLangListAdapter extends ArrayAdapter<String> {
    int def;
    String sel;
    Context context;
    /**
     * This is the list that getCount and getView read. setNewData replaces it without changing the
     * list held by the ArrayAdapter superclass.
     */
    private ArrayList<String> dataItem = new ArrayList<>();
    ListAdapter adapter;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor edit;

    public VoiceTypingLangListAdapter(Context context, ArrayList<String> data, int def, String sel) {
        super(context, StyleIds.voice_lang_item, data);
        this.context = context;
        this.dataItem = data;
        this.def = def;
        this.sel = sel;


        prefs = context.getApplicationContext().getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();

    }

    @Override
    public int getCount() {
        return dataItem.size();
    }

    /* private view holder class */
    public class ViewHolder {
        TextView text;
        CheckBox voice_langselection;
        RelativeLayout voicerl_lang;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflates a new row on each call and ignores convertView, so no checkbox state carries
        // over from a recycled row.
        convertView = inflater.inflate(StyleIds.voice_lang_item, null);
        final ViewHolder holder = new ViewHolder();


        holder.text = convertView.findViewById(ResourceIds.lang_text);
        holder.voice_langselection = convertView.findViewById(ResourceIds.voice_lang_selection);
        holder.voicerl_lang = convertView.findViewById(ResourceIds.voice_lang_layout);
        convertView.setTag(holder);

        // Splits the tag on "-". A tag with three parts keeps its first two parts as the language,
        // for example "cmn-Hans-CN" gives "cmn-Hans" and "CN". A tag with four or more parts
        // is read the same way from its first three parts.
        String[] bits = dataItem.get(position).split("-");
        Locale loc = null;

        // A one-part tag such as "de" becomes a language-only Locale, and a two-part tag such as
        // "en-US" becomes a language plus a country.
        if (bits.length == 1) {
            loc = new Locale(bits[0]);
            Log.w("msg", bits[0]);
        } else if (bits.length == 2) {
            loc = new Locale(bits[0], bits[1]);
            Log.w("msg", bits[0] + "()" + bits[1]);
        } else if (bits.length >= 3) {
            Log.w("msg", bits[0]+"-"+bits[1]+"()"+bits[2]);
            loc = new Locale(bits[0]+"-"+bits[1], bits[2]);
        }

        // The listed Chinese tags replace the parsed Locale with zh or yue-hant plus the region;
        // for example, "cmn-Hant-TW" becomes zh with country TW.
        String	langinshortcode = dataItem.get(position);
        if(langinshortcode.equals("cmn-Hans-CN")){
            loc = new Locale("zh", "CN");
        }else{
            if(langinshortcode.equals("cmn-Hans-HK")){
                loc= new Locale("zh", "HK");
            }
            if(langinshortcode.equals("cmn-Hant-TW")){

                loc= new Locale("zh", "TW");
            }
            if(langinshortcode.equals("yue-Hant-HK")){
                loc= new Locale("yue-hant", "HK");
            }

        }

        // When the language's own name contains "English", only the display name in the device's
        // default locale is shown, e.g. "English (United States)". Other languages show their own
        // name first; on an English device, Locale("fr", "FR") gives "français - French (France)".
        if (loc.getDisplayLanguage(loc).contains("English")) {
            holder.text.setText(loc.getDisplayName());

        } else {
            holder.text.setText(loc.getDisplayLanguage(loc)+" - "+loc.getDisplayName());
        }

        holder.voice_langselection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the tap left the box ticked; unticking does nothing here.
                if (holder.voice_langselection.isChecked()) {

                    // Commits the position, label and raw tag, then commits again after setting
                    // voice_lang, so the choice is written before finishAffinity closes the task's
                    // activities. A failing cast of a non-Activity context is swallowed.
                    edit.putInt("pos", position);
                    edit.putString("pos_lang", holder.text.getText().toString());
                    edit.putString("lang_pos", dataItem.get(position));
                    edit.commit();

                    notifyDataSetChanged();
                    edit.putBoolean("voice_lang", true);
                    edit.commit();
                    try {
                        Toast.makeText(context, "" + holder.text.getText().toString() + "Language Selected", Toast.LENGTH_SHORT).show();
                        ((Activity) context).finishAffinity();
                    } catch (Exception e) {
                    }
                }
            }
        });
        holder.voicerl_lang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With the box unticked, a row tap saves the same values as the checkbox path;
                // with it already ticked, the row simply stays ticked.
                if (!holder.voice_langselection.isChecked()) {
                    edit.putInt("pos", position);
                    edit.putString("pos_lang", (String) holder.text.getText());
                    edit.putString("lang_pos", dataItem.get(position));
                    edit.commit();

                    notifyDataSetChanged();
                    try {
                        Toast.makeText(context, "" + holder.text.getText().toString() + "Language Selected", Toast.LENGTH_SHORT).show();
                        edit.putBoolean("voice_lang", true);
                        edit.commit();
                        ((Activity) context).finishAffinity();
                    } catch (Exception e) {
                    }

                    holder.voice_langselection.setChecked(true);
                } else {
                    holder.voice_langselection.setChecked(true);
                }

            }
        });

        // The tag serves as the regular expression and sel as the input. For tags made of letters
        // and hyphens this equals exact matching, so "en-US" matches only "en-US". This step only
        // ever ticks the box and never unticks it.
        if (sel.matches(dataItem.get(position))) {
            holder.voice_langselection.setChecked(true);
        }

        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list view call getCount and getView again over the new list.
     */
    public void setNewData(ArrayList<String> filteredData) {

        dataItem = filteredData;
        notifyDataSetChanged();

    }
}

/*
 * Backs a list of keyboard language names: each row shows its name cut at the last dot and turns
 * the highlight colour when it matches the "lang_name" value saved in the theme preferences.
 * Tapping a row clears Utils.backupWord and calls the optional click listener. It then takes one
 * of three paths by substring match: names containing "English", names containing "Indic", and all
 * others. Each path writes the chosen index and names to SharedPreferences and the shared Utils
 * fields. A common tail then stores CurrLang, SelectLang and SelectLangName, asks the running
 * SimpleIME to switch keyboards, and redraws the list so the highlight moves.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrotro.Utility.Utils;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ColorIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.SimpleIME;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class KeypadLangListAdapter extends BaseAdapter {

    Context mContext;
    private final LayoutInflater infalter;
    /**
     * Created once in the constructor and shared by every tap; each branch commits it several
     * times, so keys are written in the order shown.
     */
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    lanClickInterface mlistner;
    /**
     * Held by reference, not copied; getCount, getItem and the click handler all index into it by
     * position.
     */
    ArrayList<String> LangName;

    public KeypadLangListAdapter(Context context, ArrayList<String> mLangName, lanClickInterface listner) {
        mContext = context;
        this.LangName = mLangName;
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mlistner = listner;
    }

    @Override
    public int getCount() {
        return LangName.size();
    }

    @Override
    public String getItem(int i) {
        return LangName.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final LangViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so layout attributes on the item's root are not resolved
            // against the list.
            view = infalter.inflate(StyleIds.keypadLangItem, null);
            holder = new LangViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LangViewHolder) view.getTag();
        }

        // The same object as holder, read back from the tag.
        LangViewHolder v = (LangViewHolder) view.getTag();

        // Cuts from the last dot: "Hindi.json" shows as "Hindi", while a name with no dot shows
        // unchanged.
        if (LangName.get(position).lastIndexOf(".") != -1) {
            String language = LangName.get(position).substring(0, LangName.get(position).lastIndexOf("."));
            v.Mediumtext.setText(language);
        } else {
            v.Mediumtext.setText(LangName.get(position));
        }
        // Compares the full stored name, extension included, with the row's name; with nothing
        // saved, the default empty string matches no non-empty name.
        if (prefs.getString("lang_name", "").equals(LangName.get(position))) {
            holder.Mediumtext.setTextColor(mContext.getResources().getColor(ColorIds.selectedLangText));
        } else {
            holder.Mediumtext.setTextColor(mContext.getResources().getColor(ColorIds.langText));
        }

        // A fresh listener is set on every bind and captures this position, so a recycled row
        // always acts on its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.backupWord.clear();
                if (mlistner != null)
                    mlistner.click();
                // Set before branching; the Indic path resets it to 0 and the last path overwrites
                // it with the langs_code index.
                Utils.selectedLang = position;

                // Uses contains, not equals, so "English(AZERTY)" also takes this path, and
                // because it is tested first, a name containing both "English" and "Indic" is
                // handled as English.
                if (LangName.get(position).contains("English")) {
                        edit.putString("KeyboardLangName", "English (UK)");
                        edit.putString("indic_lang", "English");
                        edit.putBoolean("indic", false);
                        edit.commit();
                        // indexOf gives -1 when the name is not in langs_code; 0 (English) is then
                        // stored as "CurrentLang" instead.
                        Utils.CurrentLang = Math.max(0, ListOnlineThemeActivity.langs_code.indexOf(LangName.get(position)));
                        edit.putString("lang_name", LangName.get(position));
                        edit.putInt("CurrentLang", Utils.CurrentLang);
                        edit.commit();
                        Log.w("msg", "Lang====" + Utils.CurrentLang);
                        setIndic_Lang(mContext, "English");
                } else if (LangName.get(position).contains("Indic")) {
                        // Indic names reset the current and selected language to 0 and store the
                        // whole Utils.langueges list as JSON before the per-language data is
                        // written.
                        Utils.CurrentLang = 0;
                        edit.putInt("CurrentLang", 0);
                        edit.commit();
                        Utils.selectedLang = 0;

                        Utils.flg_lang_change = 0;
                        JSONArray jsonArray = new JSONArray(Utils.langueges);
                        edit.putString("SelectedLanguages", jsonArray.toString());
                        edit.putInt("CurrLang", 0);
                        edit.putInt("SelectLang", 0);
                        Log.w("msg", "SelectLang" + 0);
                        edit.putString("SelectLangName", "English");
                        Log.w("msg", "SelectLangName" + Utils.selectLangName);
                        edit.putInt("flg_lang_change", 0);
                        edit.commit();
                        Log.w("msg", "lang--" + Utils.selectLangName);

                        setIndicData(mContext, position, LangName.get(position));
                        // Takes the text between the first "(" and the first ")": "Indic (Hindi)"
                        // gives "Hindi", which is stored as indic_lang and as "Hindi - Indic" for
                        // KeyboardLangName. A ")" must follow the "(", and indic becomes true only
                        // when a "(" is present.
                        if ((LangName.get(position).indexOf("(")) != -1) {
                            int StartIndex = LangName.get(position).indexOf("(");
                            int EndIndex = LangName.get(position).indexOf(")");
                            Log.w("msg", "indic_lang_name==" + LangName.get(position).substring(StartIndex + 1, EndIndex));
                            edit.putString("indic_lang", LangName.get(position).substring(StartIndex + 1, EndIndex));
                            edit.putString("KeyboardLangName", LangName.get(position).substring(StartIndex + 1, EndIndex) + " - Indic");

                            setIndic_Lang(mContext, LangName.get(position).substring(StartIndex + 1, EndIndex));
                            edit.putBoolean("indic", true);
                        }
                        edit.putString("lang_name", LangName.get(position));
                        edit.commit();
                } else {
                        // For all other names, the Indic flag is cleared and the index is looked
                        // up in langs_code, which is first seeded with three English layouts if it
                        // is empty; a name not in the list falls back to index 0.
                        setIndicData(mContext, position, LangName.get(position));
                        edit.putBoolean("indic", false);
                        if (ListOnlineThemeActivity.langs_code.size() <= 0) {
                            ListOnlineThemeActivity.langs_code.add("English");
                            ListOnlineThemeActivity.langs_code.add("English(AZERTY)");
                            ListOnlineThemeActivity.langs_code.add("English(QWERTZ)");
                        }
                        Utils.selectedLang = Math.max(0, ListOnlineThemeActivity.langs_code.indexOf(LangName.get(position)));
                        Utils.CurrentLang = Utils.selectedLang;
                        edit.putInt("CurrentLang", Utils.CurrentLang);
                        edit.putString("lang_name", LangName.get(position));
                        edit.commit();
                        Log.w("msg", "Utils.CurrentLang==" + LangName.get(position));
                        edit.putString("KeyboardLangName", LangName.get(position));
                        edit.commit();
                }

                // The common tail reads values set by whichever branch ran, so it must come after
                // the branches.
                setSelectLangName(LangName.get(position));
                edit.putInt("CurrLang", Utils.CurrentLang);
                edit.putInt("SelectLang", Utils.selectedLang);
                edit.putString("SelectLangName", Utils.selectLangName);
                edit.commit();
                ((SimpleIME) SimpleIME.ims).SetSelectKeyBoard();
                // Rebinds every row so the text colour follows the new lang_name.
                notifyDataSetChanged();

            }

        });
        return view;
    }

    /**
     * Cuts the name at the first "(" or, failing that, at the first ".", and stores the result in
     * Utils.selectLangName: "English(AZERTY)" becomes "English", "Hindi.json" becomes "Hindi", and
     * "Indic (Hindi)" becomes "Indic " with its trailing space.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSelectLangName(String p) {
        if (p.contains("(")) {
            p = p.substring(0, p.indexOf("("));
            Utils.selectLangName = p;
        } else if (p.indexOf(".") >= 0) {
            p = p.substring(0, p.indexOf("."));
            Utils.selectLangName = p;
        } else
            Utils.selectLangName = p;
    }

    class LangViewHolder {
        protected TextView Mediumtext;
        RelativeLayout rel_lang;

        LangViewHolder(View view) {

            Mediumtext = view.findViewById(ResourceIds._2dkeyboard_lang_txt);
            rel_lang = view.findViewById(ResourceIds._2dkeyboard_lang_mainrl);

        }
    }

    /**
     * Stores the name's index within Utils.FullNameString under indic_lang_flg in the separate
     * "indicFlag" preferences; an unknown name stores 0, the same value as the first entry.
     */
    public void setIndicData(Context context, int pos, String lang_name) {
        SharedPreferences prefs = context.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        Log.w("msg", "indic_lang_flg " + lang_name);
        Log.w("msg", "indic_lang_flg_pos " + Arrays.asList(Utils.FullNameString).indexOf(lang_name));
        int flg = Arrays.asList(Utils.FullNameString).indexOf(lang_name);
        Log.w("msg", "keypad setIndicData " + flg);

        if (flg >= 0) {
            edit.putInt("indic_lang_flg", flg);
        } else {
            edit.putInt("indic_lang_flg", 0);
        }
        edit.commit();
    }

    /**
     * Called on each tap before any preference is written.
     */
    public interface lanClickInterface {
        void click();
    }

    // Commits an empty edit on the "indicFlag" preferences; the language is not stored.
    private void setIndic_Lang(Context context, String lang_name) {
        SharedPreferences prefs = context.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.commit();
    }
}

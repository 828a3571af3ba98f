/*
 * Shows a single-choice list of the names in Utils.langueges and applies each pick to the input
 * method right away. A pick falls into an English, an Indic or an other-language case. Each case
 * writes its own keys to the theme preferences and to the separate "indicFlag" preferences. A
 * common tail then stores the current index fields and calls SetSelectKeyBoard on SimpleIME.ims.
 * Picks are indexed by their position in ListOnlineThemeActivity.langs_code, which onCreate seeds
 * with three English layouts when it is empty. The dialog stays open across picks; OK, any
 * dismissal or onPause closes it, finishes the activity and toggles the soft keyboard.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.StyleIds2;
import com.telrotro.service.SimpleIME;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class OpenLanguageDialogActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    private AlertDialog dialog;

    /**
     * Stores the Indic language name in the "indicFlag" preferences with apply, which writes in
     * the background; a failure is only logged.
     */
    private void setIndic_Lang(Context context, String value) {
        try {
            SharedPreferences setIndication_Lang = context.getSharedPreferences("indicFlag", MODE_PRIVATE);
            SharedPreferences.Editor editor = setIndication_Lang.edit();
            editor.putString("indic_lang_name", value);
            editor.apply();
        } catch (Exception ex) {
            Log.e("msg", "12343 SimpleIME " + ex.getMessage());
        }
    }

    /**
     * Passes params as a Serializable extra under the canonical name of Params. A null or matching
     * package name (matched as a regex) adds only NEW_TASK; any other also adds CLEAR_TASK.
     * Failures to start propagate to the caller.
     */
    public static void start(Context context, Params params, String extra_package_name) {
        Intent intent = new Intent(context, OpenLanguageDialogActivity.class);
        intent.putExtra(Params.class.getCanonicalName(), params);
        if (extra_package_name == null || extra_package_name.matches(context.getPackageName())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * context must be this activity, because it is cast to Activity for the finishing check below.
     */
    public void alertSimpleListView(final Context context) {
        if (prefs == null) {
            prefs = getApplicationContext().getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
            edit = prefs.edit();
        }

        // Preselects the saved "lang_name"; a name missing from the list selects the first entry.
        int langindex = Utils.langueges.indexOf(prefs.getString("lang_name", ""));
        if (langindex == -1) {
            langindex = 0;
        }

        // This is the same list object, not a copy; toArray then takes a snapshot of the names
        // shown in the dialog.
        ArrayList<String> displayListTemp = Utils.langueges;
        Log.w("msg", "6 " + langindex);
        final CharSequence[] items = displayListTemp.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Language");
        // OK closes the dialog, finishes the activity and toggles the keyboard. The language was
        // already applied when its item was clicked.
        builder.setPositiveButton("Ok", (dialog, which) -> {
            if (dialog != null) {
                dialog.dismiss();
                finish();
                showKeyboard();
            }
        });

        // Does nothing once finish has been called, so it does not repeat the OK handler's work. A
        // dismissal from onPause or elsewhere still finishes the activity and toggles the
        // keyboard.
        builder.setOnDismissListener(dialog -> {
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
                finish();
                showKeyboard();
            }
        });
        if (!((Activity) context).isFinishing()) {
            // Clicking an item does not close a single-choice list, so each click applies and
            // saves that language straight away.
            builder.setSingleChoiceItems(items, langindex, (dialog, item) -> {
                try {
                    String lang_name = Utils.langueges.get(item);
                    Log.w("msg", "LoadLanguageList " + lang_name);
                    try {
                        // Clears the cached words and records the clicked position. The Indic and
                        // other-language cases then replace selectedLang; the English case keeps
                        // it.
                        Utils.backupWord.clear();
                        Utils.selectedLang = item;
                        // Checked first, so a name containing both "English" and "Indic" takes the
                        // English path.
                        if (lang_name.contains("English")) {
                            try {
                                if (ListOnlineThemeActivity.langs_code == null) {
                                    ListOnlineThemeActivity.langs_code.add("English");
                                }
                                // These are appended on every English pick, so langs_code can hold
                                // duplicates. indexOf returns the first match, or -1 if the name
                                // is absent, and 0 (English) is then stored instead.
                                ListOnlineThemeActivity.langs_code.add("English(AZERTY)");
                                ListOnlineThemeActivity.langs_code.add("English(QWERTZ)");
                                String str_lang_name = lang_name;
                                // Stores the UK layout name, turns indic off, and saves lang_name
                                // so the next dialog preselects it.
                                edit.putString("KeyboardLangName", "English (UK)");
                                edit.putString("indic_lang", "English");
                                edit.putBoolean("indic", false);
                                edit.putString("lang_name", str_lang_name);
                                edit.commit();
                                // For example, with langs_code seeded as English, English(AZERTY),
                                // English(QWERTZ), picking "English(QWERTZ)" gives index 2.
                                Utils.CurrentLang = Math.max(0, ListOnlineThemeActivity.langs_code.indexOf(str_lang_name));
                                edit.putInt("CurrentLang", Utils.CurrentLang);
                                edit.commit();
                                Log.w("msg", "Lang====" + Utils.CurrentLang);
                                // setIndicData runs last and also writes "English" as the name, so
                                // this case leaves the indicFlag name as English and the position
                                // as 0.
                                setIndic_Lang(context, "English");
                                setIndicData(context, 0);
                            } catch (Exception ex) {
                                Log.e("msg", "12244 SimpleIME " + ex.getMessage());
                            }
                        } else {
                            try {
                                if (lang_name.contains("Indic")) {
                                    try {
                                        // The Indic case resets every current index and the change
                                        // flag to 0, and saves the whole language list as a JSON
                                        // array.
                                        Utils.CurrentLang = 0;
                                        edit.putInt("CurrentLang", Utils.CurrentLang);
                                        edit.commit();
                                        Utils.selectedLang = 0;
                                        Utils.flg_lang_change = 0;
                                        JSONArray json = new JSONArray(Utils.langueges);
                                        edit.putString("SelectedLanguages", json.toString());
                                        edit.putInt("CurrLang", 0);
                                        edit.putInt("SelectLang", 0);
                                        Log.w("msg","SelectLang" + "0");
                                        // This "English" is replaced by Utils.selectLangName when
                                        // the common tail commits below.
                                        edit.putString("SelectLangName", "English");
                                        Log.w("msg","SelectLangName" + Utils.selectLangName);
                                        edit.putInt("flg_lang_change", 0);
                                        edit.commit();
                                        Log.w("msg","lang--" + Utils.selectLangName);
                                        try {
                                            int temp = 0;
                                            // Walks Utils.FullNameString and calls setIndicData
                                            // for each case-insensitive match with its position,
                                            // so if names repeat, the last match's position is
                                            // what stays.
                                            for (String str_temp: Utils.FullNameString) {
                                                Log.w("msg", "Language Name " + str_temp);
                                                if (str_temp.equalsIgnoreCase(lang_name)) {
                                                    setIndicData(context, temp);
                                                    Log.w("msg", "Language Position " + temp);
                                                }
                                                temp++;
                                            }
                                        } catch (Exception ex) {
                                            Log.e("msg", "12276 SimpleIME " + ex.getMessage());
                                        }
                                        // Takes the text between the first "(" and the first ")";
                                        // for example, "Indic (Tamil)" gives "Tamil", which is
                                        // stored as indic_lang and shown as "Tamil - Indic". A
                                        // name with no "(" leaves these keys and the indic flag
                                        // unchanged.
                                        if (lang_name.contains("(")) {
                                            int openIndex = lang_name.indexOf("(");
                                            int closeIndex = lang_name.indexOf(")");
                                            Log.w("msg", "indic_lang_name==" + lang_name.substring(openIndex + 1, closeIndex));
                                            edit.putString("indic_lang", lang_name.substring(openIndex + 1, closeIndex));
                                            edit.putString("KeyboardLangName", lang_name.substring(openIndex + 1, closeIndex) + " - Indic");
                                            // Runs after setIndicData, which resets
                                            // indic_lang_name to English, so the parsed name is
                                            // the one that stays.
                                            setIndic_Lang(context, lang_name.substring(openIndex + 1, closeIndex));
                                            edit.putBoolean("indic", true);
                                        }
                                        edit.putString("lang_name", lang_name);
                                        edit.commit();
                                    } catch (Exception ex) {
                                        Log.e("msg", "12289 SimpleIME " + ex.getMessage());
                                    }
                                } else {
                                    // Any other language takes its index in langs_code, or 0
                                    // (English) when it is not listed.
                                    try {
                                        // Resets the Indic position and name to 0 and English
                                        // before the plain language name is saved.
                                        setIndicData(context, 0);
                                        Log.w("msg", "188 Language Position " + item);
                                        edit.putBoolean("indic", false);
                                        ListOnlineThemeActivity.langs_code.size();
                                        Utils.selectedLang = Math.max(0, ListOnlineThemeActivity.langs_code.indexOf(lang_name));
                                        Utils.CurrentLang = Utils.selectedLang;
                                        edit.putInt("CurrentLang", Utils.CurrentLang);
                                        edit.commit();
                                        Log.w("msg", "Utils.CurrentLang==" + Utils.CurrentLang);
                                        Log.w("msg", "Utils.CurrentLang==" + lang_name);
                                        edit.putString("KeyboardLangName", lang_name);
                                        edit.putString("lang_name", lang_name);
                                        edit.commit();
                                    } catch (Exception ex) {
                                        Log.e("msg", "12308 SimpleIME " + ex.getMessage());
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("msg", "12312 SimpleIME " + ex.getMessage());
                            }
                        }
                        // Common tail for all cases: saves whichever indexes the case left in
                        // Utils, then asks the running keyboard to load the selection.
                        edit.putInt("CurrLang", Utils.CurrentLang);
                        edit.putInt("SelectLang", Utils.selectedLang);
                        edit.putString("SelectLangName", Utils.selectLangName);
                        edit.commit();
                        ((SimpleIME) SimpleIME.ims).SetSelectKeyBoard();
                    } catch (Exception ex) {
                        try {
                            Log.e("msg", "12324 SimpleIME " + ex.getMessage());
                        } catch (Exception ex1) {
                            Log.e("msg", "12328 SimpleIME " + ex1.getMessage());
                        }
                    }
                } catch (Exception ex) {
                    Log.w("msg", "12245 SimpleIME " + ex.getMessage());
                }
            })
                    .create();
            // Kept in the field so onPause can dismiss this dialog.
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate to take effect. A missing Params or any
        // other failure here is ignored, and the default theme stays.
        try {
            final Params params = (Params) getIntent().getSerializableExtra(Params.class.getCanonicalName());

            switch (params.getDisplayMode()) {
                case DIALOG:
                    setTheme(StyleIds2.dialogTheme);
                    break;
                case DIALOG_NO_TOOLBAR:
                    setTheme(StyleIds2.dialogNoToolbarTheme);
                    break;
                case NORMAL:
                    setTheme(StyleIds2.normalTheme);
                    break;
                case NORMAL_NO_TOOLBAR:
                    setTheme(StyleIds2.normalNoToolbarTheme);
                    break;
            }
        } catch (Exception ex) {
        }
        super.onCreate(savedInstanceState);
        // Seeds the three English layouts so their names map to indexes 0, 1 and 2 when picked.
        if (ListOnlineThemeActivity.langs_code.size() <= 0) {
            ListOnlineThemeActivity.langs_code.add("English");
            ListOnlineThemeActivity.langs_code.add("English(AZERTY)");
            ListOnlineThemeActivity.langs_code.add("English(QWERTZ)");
        }
        alertSimpleListView(this);
    }

    @Override
    protected void onDestroy() {
        Log.e("msg", "onDestroy:  Openlanguafe");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("msg", "onPause:  Openlanguafe");
        // Dismissing fires the dismiss listener, which finishes the activity and toggles the
        // keyboard; this is skipped while the activity is already finishing.
        if (!this.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onStop() {
        Log.e("msg", "onStop:  Openlanguafe");
        super.onStop();
    }

    /**
     * Stores Position as "indic_lang_flg" and resets "indic_lang_name" to English in the
     * "indicFlag" preferences, written in the background via apply. Callers that need another name
     * call setIndic_Lang afterwards.
     */
    public void setIndicData(Context context, int Position) {
        try {
            Log.w("msg", "openlangDialog setIndicData " + Position);
            SharedPreferences setIndication_Lang = context.getSharedPreferences("indicFlag", MODE_PRIVATE);
            SharedPreferences.Editor editor = setIndication_Lang.edit();
            editor.putInt("indic_lang_flg", Position);
            editor.putString("indic_lang_name", "English");
            editor.apply();
        } catch (Exception ex) {
            Log.e("msg", "12386 SimpleIME " + ex.getMessage());
        }
    }

    /**
     * toggleSoftInput flips the keyboard's visibility rather than always showing it.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Serializable wrapper for the display mode that onCreate maps to one of four themes.
     */
    public static final class Params implements Serializable {

        private final Mode displayMode;

        public Params(Mode displayMode) {
            this.displayMode = displayMode;
        }

        public Mode getDisplayMode() {
            return displayMode;
        }

        public enum Mode {
            DIALOG,
            DIALOG_NO_TOOLBAR,
            NORMAL,
            NORMAL_NO_TOOLBAR,
        }
    }
}

/*
 * Lets the user pick a voice typing language from the list that a speech recognizer reports, with
 * a search field to narrow the list. onCreate loads the layout and preferences, binds views and
 * clicks, then initValue sends an ordered broadcast asking for language details. Its receiver
 * stores the returned tags, builds a parallel Locale array and sets the shared static adapter.
 * Search text, from the edit field or onQueryTextChange, is run through getFilter and pushed to
 * the adapter, and an empty query restores the full list.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.adapter.VoiceTypingLangListAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceTypingLangListActivity extends Activity implements SearchView.OnQueryTextListener {

    /**
     * Full tag list from the recognizer; vrStringLocales holds what the adapter currently shows,
     * either this same list object or a filtered copy.
     */
    ArrayList<String> MainvrStringLocales = new ArrayList<>();
    ArrayList<String> vrStringLocales = new ArrayList<>();
    /**
     * Built index by index from MainvrStringLocales, so mLocaleList[i] describes
     * MainvrStringLocales.get(i); stays null until the broadcast reply arrives, which both filter
     * paths check before filtering.
     */
    Locale[] mLocaleList;
    private ListView lst;
    ImageView BackButton;
    MaterialRippleLayout lang_BackButton, search1_rel, lay_voice_close;
    /**
     * Static, so it is shared by every instance of the activity and replaced each time a reply
     * arrives; null before that, hence the null checks around setNewData.
     */
    public static VoiceTypingLangListAdapter adapter1;
    String voiceCode;
    private EditText editsearch;
    private ImageView voice_close;
    private SharedPreferences prefs1;
    private Locale ml;

    private void findViewByIds() {

        lst = findViewById(ResourceIds.voiceLangList);
        BackButton = findViewById(ResourceIds.backButton);
        lang_BackButton = findViewById(ResourceIds.langBackButton);
        search1_rel = findViewById(ResourceIds.searchRipple);
        voice_close = findViewById(ResourceIds.voiceClose);
        lay_voice_close = findViewById(ResourceIds.voiceCloseLayout);
        editsearch = findViewById(ResourceIds.searchEditText);
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initValue() {

        // Ordered broadcast asking a recognizer for its supported languages; setPackage limits
        // delivery to that one app.
        Intent intent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        intent.setPackage("com.google.android.googlequicksearchbox");
        vrStringLocales = new ArrayList<>();

        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }

        editsearch.setTypeface(Typeface.createFromAsset(getAssets(), "VERDANA.TTF"));
        editsearch.setTextSize(18);

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.w("msg", "s====" + s);

                // Filters only when there is text and the locales are parsed; otherwise the else
                // branch shows the full list, which also covers typing before the reply arrives.
                if (s.length() > 0 && !s.toString().matches("") && mLocaleList != null) {
                    vrStringLocales = getFilter(s.toString().toLowerCase());
                    if (adapter1 != null) {
                        adapter1.setNewData(vrStringLocales);
                        adapter1.notifyDataSetChanged();
                    }
                } else {
                    vrStringLocales = MainvrStringLocales;
                    if (adapter1 != null) {
                        adapter1.setNewData(vrStringLocales);
                        adapter1.notifyDataSetChanged();
                    }
                }
            }
        });

        // Tag of the current voice language, passed to the adapter to mark the selected row;
        // defaults to en-IN when nothing is stored. prefs1 must already be set, which onCreate
        // ensures.
        voiceCode = (prefs1.getString("lang_pos", "en-IN"));
        // The given receiver runs last, after the ordered broadcast completes, and reads the
        // result extras; with a null scheduler it runs on the main thread, so it can set the list
        // adapter directly. 1234 is the initial result code.
        sendOrderedBroadcast(intent, null, new
                BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Bundle results = getResultExtras(true);
                        if (results != null) {
                            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                                Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES present");
                                MainvrStringLocales = results.getStringArrayList(
                                        RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                                Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES size:  " + vrStringLocales.size());
                                vrStringLocales = MainvrStringLocales;
                                mLocaleList = new Locale[vrStringLocales.size()];

                                // Splits each tag on hyphens. "en-IN" becomes Locale("en","IN"). A
                                // tag of three or more parts joins its first two parts as the
                                // language and uses the third as the country.
                                for (int i = 0; i < MainvrStringLocales.size(); i++) {
                                    String[] finalloc1 = MainvrStringLocales.get(i).split("-");
                                    ml = null;
                                    if (finalloc1.length == 1) {
                                        ml = new Locale(finalloc1[0]);
                                        Log.w("msg", finalloc1[0]);
                                    } else if (finalloc1.length == 2) {
                                        ml = new Locale(finalloc1[0], finalloc1[1]);
                                        Log.w("msg", finalloc1[0] + "()" + finalloc1[1]);
                                    } else if (finalloc1.length >= 3) {
                                        Log.w("msg", finalloc1[0] + "-" + finalloc1[1] + "()" + finalloc1[2]);
                                        ml = new Locale(finalloc1[0] + "-" + finalloc1[1], finalloc1[2]);
                                    }

                                    mLocaleList[i] = ml;
                                }
                                // pos ends as the index of the en-IN tag, or 0 if the recognizer
                                // does not list it, and is handed to the adapter.
                                int pos = 0;
                                String Sel_voice = "";
                                for (int i = 0; i < vrStringLocales.size(); i++) {
                                    Log.w("msg", "LANg. NAme--" + mLocaleList[i].getDisplayName());
                                    Log.w("msg", "LANg. pos--" + vrStringLocales.get(i));
                                    if (vrStringLocales.get(i).matches("en-IN"))
                                        pos = i;
                                    // matches treats the tag as a pattern; for tags made of
                                    // letters and hyphens this is an exact match.
                                    if (voiceCode.matches(vrStringLocales.get(i)))
                                        Sel_voice = mLocaleList[i].getDisplayName();
                                    if (Sel_voice.equals("") || Sel_voice.equals(null))
                                        Sel_voice = "en-IN";
                                }
                                Log.w("msg", "Sel_voice==" + Sel_voice);

                                // The adapter gets the same list object as MainvrStringLocales, so
                                // the full list is shown until a query is typed.
                                adapter1 = new VoiceTypingLangListAdapter(VoiceTypingLangListActivity.this, vrStringLocales, pos, voiceCode);
                                lst.setAdapter(adapter1);
                            } else
                                Log.w("TAG", "onReceive: missing EXTRA_SUPPORTED_LANGUAGES");
                        } else
                            Log.w("TAG", "onReceive: Bundle null");
                    }
                }
                , null, 1234, null, null);
    }

    private void setAllClcik() {
        lang_BackButton.setOnClickListener(new BackClickListener());
        BackButton.setOnClickListener(new BackClickListener());
        voice_close.setOnClickListener(new ClearClickListener());
        lay_voice_close.setOnClickListener(new ClearClickListener());
    }

    /**
     * Clearing the text fires afterTextChanged with empty input, which restores the full list.
     */
    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editsearch.getText().clear();
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }


    //////ADDING FILTER//////////

    public ArrayList<String> getFilter(String chartext) {
        // Keeps a tag when the query appears in its language name written in that language, or in
        // its full display name in the default locale. With an English default locale, "deutsch"
        // keeps de-DE through "Deutsch", and "german" keeps it through "German (Germany)". Results
        // keep the original order.
        ArrayList<String> newList = new ArrayList<String>();
        for (int i = 0; i < MainvrStringLocales.size(); i++) {
            Locale loc = mLocaleList[i];
            if (loc.getDisplayLanguage(loc).toLowerCase().contains(chartext.toLowerCase()))
                newList.add(MainvrStringLocales.get(i));
            else if (mLocaleList[i].getDisplayName().toLowerCase().contains(chartext.toLowerCase()))
                newList.add(MainvrStringLocales.get(i));
        }
        return newList;
    }

    @Override
    public void onBackPressed() {
        // Finishes every activity in this task's affinity, then forces the soft keyboard to show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.finishAffinity();
        InputMethodManager imeManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(StyleIds.voiceTypingLangListLayout);

        // Read before initValue, which takes the stored voice tag from these preferences.
        prefs1 = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);

        // Views must be bound before click listeners are attached and before initValue styles the
        // search field and later sets the list adapter.
        findViewByIds();
        setAllClcik();
        initValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Same logic as afterTextChanged, for a SearchView using this activity as its listener.
        if (newText.length() > 0 && !newText.matches("") && mLocaleList != null) {
            vrStringLocales = getFilter(newText.toLowerCase());
            if (adapter1 != null) {
                adapter1.setNewData(vrStringLocales);
                adapter1.notifyDataSetChanged();
            }
        } else {
            vrStringLocales = MainvrStringLocales;
            if (adapter1 != null) {
                adapter1.setNewData(vrStringLocales);
                adapter1.notifyDataSetChanged();
            }
        }


        // Returning true reports the query change as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops focus from the search field each time the activity returns to the foreground.
        editsearch.clearFocus();
    }
}

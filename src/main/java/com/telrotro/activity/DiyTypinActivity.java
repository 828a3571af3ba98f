/*
 * Settings screen for keyboard typing options. It reads stored switches from one private
 * preferences file, shows them in check boxes, and writes each change back through a single shared
 * editor. It also updates static flags on Utils that other code reads. onCreate wires things in a
 * fixed order: preferences, views, banner ad, optional immersive mode, initial values, then
 * listeners. Most options have both a row click handler that flips the box and a box listener that
 * stores the new value, and emoji, contact and autocorrect rows refuse changes with a toast while
 * word prediction is off.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.base_module.RcAdmobManager;
import com.telrotro.TelroTroApplication;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.ColorGridAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;

import font.keyboard.fonts.Keyboard.fonts.text.dictionaries.Dictionary;
import font.keyboard.fonts.Keyboard.fonts.text.dictionaries.DictionaryAddOnAndBuilder;
import font.keyboard.fonts.Keyboard.fonts.text.dictionaries.DictionaryBackgroundLoader;
import font.keyboard.fonts.Keyboard.fonts.text.dictionaries.Suggest;

import java.util.List;

/**
 * Handlers here run on the UI thread and all share the prefs and edit fields set up in initPref.
 */
public class DiyTypinActivity extends Activity {

    ImageView swipeColorBtn;
    MaterialRippleLayout pref_back_layout;
    private View swipeColorView;
    /**
     * One editor is reused by every handler, and each write is followed by commit, which stores it
     * synchronously before the handler goes on.
     */
    private SharedPreferences.Editor edit;
    CheckBox checkemojiprediction,checkautocorrection,checkcontactsugge,checkboxwordprediction,checkboxsuggestion,check_numeric;
    RelativeLayout relemojiprediction,relautocurract,relcontactsugge,relwordprediction,relsuggestion,rel_numeric;
    private CheckBox chkSwipe;
    private RelativeLayout swipe;
    private SharedPreferences prefs;

    /**
     * Time of the last accepted subscription-link tap, in elapsedRealtime milliseconds; starting
     * at 0 lets any tap more than 1500 ms after device boot through.
     */
    private long lastTimeClicked = 0;
    /**
     * Replaced on each subscription tap by either the remote value or Data.pro_app_key.
     */
    String pro_app_key = "";
    String cancelUrl = "https://play.google.com/store/account/subscriptions?sku=";
    /**
     * Joins the subscription key to the app's package name when the subscription URL is built.
     */
    String urlPackage = "&package=";

    public TextView tvManageSubscription ;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.diyTyping);

        // Fetched before loadAds, which reads its banner flag.
        rcAdmobManager = AdManagerHolder.Companion.getInstance().getRcAdmobManager(this);

        initPref();

        findViewByIds();
        loadAds();
        hideView();
        // initValue runs before setAllClick, so setting the boxes from stored values fires no
        // listener and writes nothing back.
        initValue();
        setAllClick();
    }

    /**
     * Assigns every view field the later steps rely on, so it has to run before loadAds, initValue
     * and setAllClick.
     */
    private void findViewByIds(){
        checkemojiprediction = findViewById(ResourceIds.checkEmojiPrediction);
        checkautocorrection = findViewById(ResourceIds.checkAutoCorrection);
        checkcontactsugge = findViewById(ResourceIds.checkContactSuggestion);
        check_numeric = findViewById(ResourceIds.checkNumeric);

        relemojiprediction = findViewById(ResourceIds.relEmojiPrediction);
        relautocurract = findViewById(ResourceIds.relAutoCorrection);
        relcontactsugge = findViewById(ResourceIds.relContactSuggestion);

        pref_back_layout = findViewById(ResourceIds.prefBackLayout);
        rel_numeric = findViewById(ResourceIds.relNumeric);

        swipeColorBtn = (ImageView) findViewById(ResourceIds.swipeColorBtn);
        swipeColorView = findViewById(ResourceIds.swipeColorView);
        swipe = (RelativeLayout) findViewById(ResourceIds.swipe);
        chkSwipe = (CheckBox) findViewById(ResourceIds.checkSwipe);

        relwordprediction = findViewById(ResourceIds.relWordPrediction);
        checkboxwordprediction = findViewById(ResourceIds.checkWordPrediction);

        relsuggestion = findViewById(ResourceIds.relSuggestion);
        checkboxsuggestion = findViewById(ResourceIds.checkSuggestion);

        tvManageSubscription = findViewById(ResourceIds.tvManageSubscription);
    }
    RcAdmobManager rcAdmobManager;
    private void hideView() {
        // Immersive mode is applied only when the remote config flag is true; otherwise the system
        // bars are left as they are.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        // IMMERSIVE together with HIDE_NAVIGATION hides the navigation bar until the user swipes
        // in from the screen edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    private void initPref(){
        // Every option on this screen reads and writes this one private file.
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        edit = prefs.edit();
    }
    private void initValue(){
        // Defaults when a key is absent: numeric row on, swipe off, and autocorrect, contact
        // suggestion and emoji suggestion off.
        check_numeric.setChecked(prefs.getBoolean("numeric_on",true));

        chkSwipe.setChecked(prefs.getBoolean("swipeEnable",false));
        GradientDrawable bgShape = (GradientDrawable) getResources().getDrawable(DrawableIds.swipeColorShape);
        // Utils.swipeColorCode of -1 is treated as no colour chosen, which falls back to
        // 0xff226CE0, the first entry of the picker palette.
        bgShape.setColor(Utils.swipeColorCode != -1 ? Utils.swipeColorCode : 0xff226CE0);
        swipeColorView.setBackground(bgShape);

        // These two boxes come from static Utils flags, not from prefs, so they show whatever
        // those flags hold at this moment.
        checkboxwordprediction.setChecked(Utils.isWordPrediction);
        checkboxsuggestion.setChecked(Utils.SuggestionView);

        checkautocorrection.setChecked(prefs.getBoolean(PreferenceKeys.AUTO_CURRACT_ENABLE, false));
        checkcontactsugge.setChecked(prefs.getBoolean(PreferenceKeys.CONTACTS_SUGGESTION_ENABLE, false));
        checkemojiprediction.setChecked(prefs.getBoolean("isEmojiSuggestion",false));

        // remove ads visibility
        if(!PreferenceManager.getBooleanData(DiyTypinActivity.this, Data.is_remove_ads))
            tvManageSubscription.setVisibility(View.GONE);
        else tvManageSubscription.setVisibility(View.VISIBLE);
    }

    private void setAllClick(){
        // The row flips the box and stores the new value; setChecked also fires the box's change
        // listener, which stores the same value again.
        rel_numeric.setOnClickListener((view)->{
            if (check_numeric.isChecked()){
                edit.putBoolean("numeric_on",false);
                check_numeric.setChecked(false);
            } else {
                edit.putBoolean("numeric_on",true);
                check_numeric.setChecked(true);
            }
            edit.commit();
        });
        check_numeric.setOnCheckedChangeListener((compoundButton, b) -> {
            edit.putBoolean("numeric_on",b);
            edit.commit();
        });

        // Keeps Utils.swipeEnable in step with the stored swipeEnable value, so code that reads
        // the flag sees the change at once.
        chkSwipe.setOnCheckedChangeListener((compoundButton, b) -> {
            edit.putBoolean("swipeEnable", b);
            edit.commit();
            Utils.swipeEnable = b;
        });
        // Tapping the row does the same as tapping the box: it stores, updates the flag, then sets
        // the box to the opposite state.
        swipe.setOnClickListener((View v) ->{
            if (chkSwipe.isChecked()) {
                edit.putBoolean("swipeEnable", false);
                edit.commit();
                Utils.swipeEnable = false;
                chkSwipe.setChecked(false);
            } else {
                edit.putBoolean("swipeEnable", true);
                edit.commit();
                Utils.swipeEnable = true;
                chkSwipe.setChecked(true);
            }
        });
        swipeColorBtn.setOnClickListener((View view)->{
            openColorGridDialog();
        });

        pref_back_layout.setOnClickListener((View v)-> {
            onBackPressed();
        });

        // Word prediction writes both the Utils flag and the isWordPrediction key, because the
        // rows below check one or the other.
        relwordprediction.setOnClickListener((view)->{
            if (checkboxwordprediction.isChecked()){
                Utils.isWordPrediction = false;
                edit.putBoolean("isWordPrediction",false);
                edit.commit();
                checkboxwordprediction.setChecked(false);
            } else {
                Utils.isWordPrediction = true;
                edit.putBoolean("isWordPrediction",true);
                edit.commit();
                checkboxwordprediction.setChecked(true);
            }
        });

        checkboxwordprediction.setOnCheckedChangeListener((compoundButton, b) -> {
            Utils.isWordPrediction = b;
            edit.putBoolean("isWordPrediction",b);
            edit.commit();
        });

        relsuggestion.setOnClickListener((view)->{
            // Gated on the stored isWordPrediction value, which defaults to true when absent,
            // while the emoji, contact and autocorrect rows check Utils.isWordPrediction instead.
            if (prefs.getBoolean("isWordPrediction", true)) {
                if (checkboxsuggestion.isChecked()){
                    edit.putBoolean("suggestionEnable", false);
                    edit.commit();
                    Utils.SuggestionView = false;
                    checkboxsuggestion.setChecked(false);
                } else {
                    edit.putBoolean("suggestionEnable", true);
                    edit.commit();
                    Utils.SuggestionView = true;
                    checkboxsuggestion.setChecked(true);
                }
            } else {
                Toast.makeText(DiyTypinActivity.this,"Please Enable Word Prediction",Toast.LENGTH_SHORT).show();
            }
        });

        checkboxsuggestion.setOnCheckedChangeListener((compoundButton, b) -> {
            // When word prediction is off, only the toast is shown, and no preference or flag is
            // written.
            if (prefs.getBoolean("isWordPrediction", true)) {
                edit.putBoolean("suggestionEnable", b);
                edit.commit();
                Utils.SuggestionView = b;
            } else {
                Toast.makeText(DiyTypinActivity.this,"Please Enable Word Prediction",Toast.LENGTH_SHORT).show();
            }
        });

        checkemojiprediction.setOnCheckedChangeListener((compoundButton, b)-> {
            if (Utils.isWordPrediction){
                edit.putBoolean("isEmojiSuggestion",!b);
                edit.commit();
            }
            else {
                Toast.makeText(getApplicationContext(),"Please Enable Word Prediction",Toast.LENGTH_LONG).show();
            }
        });

        relcontactsugge.setOnClickListener((view)->{
            // The direction of the toggle comes from the stored preference, not from the box
            // state.
            if (Utils.isWordPrediction) {
                if (prefs.getBoolean(PreferenceKeys.CONTACTS_SUGGESTION_ENABLE, false)) {
                    checkcontactsugge.setChecked(false);
                    edit.putBoolean(PreferenceKeys.CONTACTS_SUGGESTION_ENABLE, false);
                    edit.commit();
                } else {
                    // Turning the option on first builds a Suggest and loads the keyboard's
                    // dictionaries. The loader listener's three methods are empty, so how loading
                    // turns out has no effect on the switch.
                    Suggest Suggest = new Suggest(DiyTypinActivity.this);
                    Suggest.setCorrectionMode(true, 2, 3, 1);
                    Suggest.resetNextWordSentence();
                    List<DictionaryAddOnAndBuilder> buildersForKeyboard = TelroTroApplication.getExternalDictionaryFactory(DiyTypinActivity.this)
                            .getBuildersForKeyboard( DiyTypinActivity.this );
                    // Dictionaries are set up only when the factory returns a list; the option is
                    // still enabled when it returns null.
                    if ( buildersForKeyboard != null ) {
                        Suggest.setupSuggestionsForKeyboard(buildersForKeyboard, new DictionaryBackgroundLoader.Listener() {
                            @Override
                            public void onDictionaryLoadingStarted( Dictionary dictionary ) {
                            }

                            @Override
                            public void onDictionaryLoadingDone( Dictionary dictionary ) {
                            }

                            @Override
                            public void onDictionaryLoadingFailed( Dictionary dictionary, Throwable exception ) {
                            }
                        });
                    }

                    checkcontactsugge.setChecked(true);
                    edit.putBoolean(PreferenceKeys.CONTACTS_SUGGESTION_ENABLE, true);
                    edit.commit();
                }
            } else {
                Toast.makeText(getApplicationContext(),"Please Enable Word Prediction",Toast.LENGTH_LONG).show();
            }
        });

        relautocurract.setOnClickListener((view)->{
            // Autocorrect is toggled from its stored value, and a single commit after the branch
            // covers both directions.
            if (Utils.isWordPrediction) {
                if (prefs.getBoolean(PreferenceKeys.AUTO_CURRACT_ENABLE, false)) {
                    checkautocorrection.setChecked(false);
                    edit.putBoolean(PreferenceKeys.AUTO_CURRACT_ENABLE, false);
                } else {
                    checkautocorrection.setChecked(true);
                    edit.putBoolean(PreferenceKeys.AUTO_CURRACT_ENABLE, true);
                }
                edit.commit();
            } else {
                Toast.makeText(getApplicationContext(),"Please Enable Word Prediction",Toast.LENGTH_LONG).show();
            }
        });
        relemojiprediction.setOnClickListener((view)->{
            // Both directions need word prediction on; otherwise the box is left as it was and
            // only a toast appears.
            if (checkemojiprediction.isChecked()) {
                if (Utils.isWordPrediction){
                    edit.putBoolean("isEmojiSuggestion",false);
                    edit.commit();
                    checkemojiprediction.setChecked(false);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enable Word Prediction", Toast.LENGTH_LONG).show();
                }
            } else {
                if (Utils.isWordPrediction){
                    edit.putBoolean("isEmojiSuggestion",true);
                    edit.commit();
                    checkemojiprediction.setChecked(true);
                } else {
                    Toast.makeText(getApplicationContext(),"Please Enable Word Prediction",Toast.LENGTH_LONG).show();

                }
            }
        });

        // Persists the emoji setting under isEmojiSuggestion, but only while word prediction is
        // on.
        checkemojiprediction.setOnCheckedChangeListener((compoundButton, b)-> {
            if (Utils.isWordPrediction){
                edit.putBoolean("isEmojiSuggestion",b);
                edit.commit();
            }
            else {
                Toast.makeText(getApplicationContext(),"Please Enable Word Prediction",Toast.LENGTH_LONG).show();
            }
        });

        tvManageSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventing double, using threshold of 1500 ms
                if ( SystemClock.elapsedRealtime() - lastTimeClicked < 1500 ) return;
                // The timestamp is updated only for taps that pass the threshold, so a burst of
                // quick taps yields a single navigation.
                lastTimeClicked = SystemClock.elapsedRealtime();

                // Without a connection, the user sees a toast and nothing is opened.
                if (Utils.isNetworkConnected(DiyTypinActivity.this)) {
                String remoteProAppKey = AdsConfig.remoteConfig.getString("start_like_pro");
                pro_app_key = Data.pro_app_key;
                // An empty remote string keeps the bundled Data.pro_app_key.
                if (!remoteProAppKey.isEmpty()) {
                    pro_app_key = remoteProAppKey;
                }

                Log.w("TAG","cancelUrl== $cancelUrl");
                // Concatenates cancelUrl, the key, urlPackage and this app's package name in that
                // order, so the key fills the sku parameter and the package name fills the package
                // parameter.
                String subscriptionUrl = cancelUrl + pro_app_key + urlPackage + getPackageName();
                // ACTION_VIEW hands the URI to whichever installed app handles it.
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionUrl));
                startActivity(navigationIntent);
                } else {
                    Toast.makeText(DiyTypinActivity.this,"check internet connection !",Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    private void loadAds() {
        // The container is made visible before the helper loads into it; whether a banner is shown
        // depends on the remote banner flag passed in.
        findViewById(ResourceIds.adBannerContainer).setVisibility(View.VISIBLE);
        AdsHelper.loadBanner(this, DiyTypinActivity.class.getSimpleName(), (FrameLayout) findViewById(ResourceIds.adBannerContainer),
                rcAdmobManager.getEnable_banner_all_screen(), false);
    }

    private void openColorGridDialog() {
        // Palette shown in the dialog; the tapped grid position indexes this array directly, so
        // its order decides which colour each cell stores.
        int [] colors = {0xff226CE0, 0xffEF5350, 0xffEC407A, 0xffAB47BC, 0xff3F51B5, 0xff2196F3, 0xff673AB7, 0xff263238,
                0xff795548, 0xff0288D1, 0xff00897B, 0xff004D40, 0xff37474F, 0xff607D8B, 0xff00BCD4, 0xff424242, 0xff6200EA,
                0xff4A148C, 0xff9E9E9E, 0xff795548, 0xffD32F2F, 0xff3D5AFE, 0xff455A64, 0xff1B5E20,
                0xffFF6F00, 0xff673AB7, 0xff7B1FA2, 0xff00C853, 0xff039BE5, 0xffF50057, 0xffF44336,
                0xff00897B,0xffD50000, 0xff006064, 0xff212121, 0xff00BFA5};
        // The grid is built in code with four columns and 20-pixel padding and spacing.
        GridView gridView = new GridView( getApplicationContext() );
        gridView.setPadding( 20, 20, 20, 20 );
        gridView.setVerticalSpacing( 20 );
        gridView.setHorizontalSpacing( 20 );
        // Created before the click listener so the listener can capture and dismiss it.
        Dialog dialog = new Dialog(DiyTypinActivity.this);
        gridView.setNumColumns( 4 );
        gridView.setGravity( Gravity.CENTER );
        gridView.setColumnWidth(2);
        gridView.setAdapter( new ColorGridAdapter( getApplicationContext(), colors ) );
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The chained assignment sets Utils.swipeColorCode and bgColor together. The colour is
            // then stored under swipeColorCode and painted onto the preview before the dialog
            // closes.
            int bgColor = Utils.swipeColorCode = colors[position];
            edit.putInt("swipeColorCode", bgColor);
            edit.commit();
            // Repeats initValue's drawing step so the preview swatch updates without reopening the
            // screen.
            GradientDrawable bgShape = (GradientDrawable) getResources().getDrawable(DrawableIds.swipeColorShape);
            bgShape.setColor(Utils.swipeColorCode != -1 ? Utils.swipeColorCode : 0xff226CE0);
            swipeColorView.setBackground(bgShape);
            dialog.dismiss();
        });
        dialog.setTitle("Choose swipe ic_choosecolor");
        dialog.setContentView( gridView );
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the framework's own teardown.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each of the three callbacks finishes the activity, so the screen closes whichever path
        // the ad helper takes.
        AdsHelper.showInterstitial(this, FontListActivity.class.getSimpleName(),
                AdManagerHolder.Companion.getInstance().getRcAdmobManager(this).getEnable_interstitial_all_screen(),()->{
                    finish();
                    // Returning null satisfies the Unit-returning Kotlin callback type the helper
                    // expects.
                    return  null;
                },()->{
                    finish();
                    return  null;
                },()->{
                    finish();
                        return null;
                });
    }

    @Override
    public void onPause() {
        // Only delegates to the framework; nothing here is paused or saved.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only delegates to the framework; values are not reloaded when the screen returns.
        super.onResume();
    }

}

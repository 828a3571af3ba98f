/*
 * Builds a settings screen whose rows each open another activity, a store page, a share sheet or
 * the subscription flow. onCreateView inflates the layout and then calls its helpers in a fixed
 * order: view lookup first, since every later step dereferences the fields it fills, then click
 * wiring, hiding, icon loading and finally the premium check. Six of the ten listeners share the
 * single mLastClickTime field as a 700 ms debounce, so a tap on one guarded row also blocks taps
 * on the other guarded rows during that window. Ad-free state decides whether the upgrade image
 * and the remove-ads row show.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zaltebex.AppLanguageActivity;
import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.AboutUsActivity;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.DiySoundActivity;
import com.telrotro.activity.DiyTypinActivity;
import com.telrotro.activity.FontListActivity;
import com.telrotro.activity.PreferenceActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;

public class DiySettingFragment extends Fragment {
    RelativeLayout top;
    ConstraintLayout subscription_banner;
    AppCompatImageView ic_setting_diy;
    AppCompatImageView ic_setting_font;
    AppCompatImageView ic_setting_preference;
    AppCompatImageView ic_setting_about;

    LinearLayout layoutsound;
    LinearLayout layoutyping;


    AppCompatImageView ic_setting_sound;
    AppCompatImageView ic_setting_typing;

    AppCompatImageView ic_setting_donate;
    AppCompatImageView ic_setting_remove_ad;
    AppCompatImageView ic_setting_rate;
    ImageView ic_noAd;
    AppCompatImageView ic_setting_share;

    AppCompatImageView ic_setting_language;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime(), shared by the Language,
     * Diy, AboutUs, RateUs, Preference and FontList listeners. It starts at 0, so the first tap
     * passes once more than 700 ms have passed since boot.
     */
    private long mLastClickTime = 0;

    LinearLayout layoutbackground;
    LinearLayout layoutaboutus;
    LinearLayout layoutshareapp;
    LinearLayout layoutrateus;
    LinearLayout layoutpreference;
    LinearLayout layoutfont;
    LinearLayout layoutnoAd;
    LinearLayout layoudonate;
    LinearLayout layouremovead;
    LinearLayout layoutlanguage;

    AppCompatImageView BackButton;
    MaterialRippleLayout back_rel_layout;

    TextView textStartDate;
    TextView textStatus_;
    ImageView try_premium;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(StyleIds.fragment_diy_setting, container, false);
        // Must run first: setAllClick, hideView, loadIcon and paidPremium all use the fields this
        // fills and would throw NullPointerException on them otherwise.
        allfindViewById(rootView);
        setAllClick();
        hideView();
        // loadIcon sets try_premium visibility from Data.getIsAppAdFree, then paidPremium runs
        // after it and sets that visibility again from the is_remove_ads preference, so the
        // preference decides what shows.
        loadIcon();
        paidPremium();
        return rootView;
    }

    /**
     * Binds each view field from the inflated layout; an id absent from the layout leaves its
     * field null for the setup calls that follow.
     */
    private void allfindViewById(View v) {
        top = v.findViewById(ResourceIds.top);

        ic_setting_diy = v.findViewById(ResourceIds.ic_setting_diy);
        ic_setting_preference = v.findViewById(ResourceIds.ic_setting_preference);
        ic_setting_font = v.findViewById(ResourceIds.ic_setting_font);
        ic_setting_about = v.findViewById(ResourceIds.ic_setting_about);


        layoutsound = v.findViewById(ResourceIds.layoutsound);
        layoutyping = v.findViewById(ResourceIds.layoutyping);

        layoudonate = v.findViewById(ResourceIds.layoudonate);
        layouremovead = v.findViewById(ResourceIds.layouremovead);

        ic_setting_sound = v.findViewById(ResourceIds.ic_setting_sound);
        ic_setting_typing = v.findViewById(ResourceIds.ic_setting_typing);

        ic_setting_donate = v.findViewById(ResourceIds.ic_setting_donate);
        ic_setting_remove_ad = v.findViewById(ResourceIds.ic_setting_remove_ad);

        ic_noAd = v.findViewById(ResourceIds.ic_noAd);

        ic_setting_share = v.findViewById(ResourceIds.ic_setting_share);
        ic_setting_rate = v.findViewById(ResourceIds.ic_setting_rate);

        layoutbackground = v.findViewById(ResourceIds.layoutbackground);
        layoutaboutus = v.findViewById(ResourceIds.layoutaboutus);
        layoutshareapp = v.findViewById(ResourceIds.layoutshareapp);
        layoutrateus = v.findViewById(ResourceIds.layoutrateus);
        layoutpreference = v.findViewById(ResourceIds.layoutpreference);
        layoutfont = v.findViewById(ResourceIds.layoutfont);

        layoutnoAd = v.findViewById(ResourceIds.layoutnoAd);
        BackButton = v.findViewById(ResourceIds.BackButton);
        back_rel_layout = v.findViewById(ResourceIds.back_rel_layout);
        try_premium = v.findViewById(ResourceIds.try_premium);
        layoutlanguage = v.findViewById(ResourceIds.layoutlanguage);
        ic_setting_language = v.findViewById(ResourceIds.ic_setting_language);

    }

    private void hideView() {
        // The remote config flag alone decides whether the system navigation bar is hidden; the
        // top bar is hidden in every case.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }
        top.setVisibility(View.GONE);
    }

    private void hidenavView() {
        // Needs the fragment attached to an activity; it is reached from onCreateView, when
        // getActivity() returns the host.
        View decorView = getActivity().getWindow().getDecorView();
        // IMMERSIVE_STICKY lets an edge swipe show the navigation bar briefly, after which it
        // hides again without the flag being cleared.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void loadIcon() {
        // This visibility is provisional: paidPremium, called right after, sets try_premium again.
        if (!Data.getIsAppAdFree(getActivity())) {
            try_premium.setVisibility(View.VISIBLE);
        } else {
            try_premium.setVisibility(View.GONE);
        }
        ic_setting_diy.setImageResource(DrawableIds.ic_setting_diy);
        ic_setting_font.setImageResource(DrawableIds.ic_setting_font);
        ic_setting_preference.setImageResource(DrawableIds.ic_setting_preference);
        ic_setting_about.setImageResource(DrawableIds.ic_setting_about);
        ic_setting_share.setImageResource(DrawableIds.ic_setting_share);
        ic_setting_rate.setImageResource(DrawableIds.ic_setting_rate);

        ic_setting_sound.setImageResource(DrawableIds.ic_setting_sound);
        ic_setting_typing.setImageResource(DrawableIds.ic_setting_typing);

        ic_setting_donate.setImageResource(DrawableIds.ic_setting_donate);
        ic_setting_remove_ad.setImageResource(DrawableIds.ic_setting_remove_ad);
        try_premium.setImageResource(DrawableIds.try_premium);
        ic_setting_language.setImageResource(DrawableIds.ic_setting_language);
    }

    private void paidPremium() {
        // Reads the boolean stored under the literal key is_remove_ads; when true both the upgrade
        // image and the remove-ads row are hidden, otherwise both are shown.
        boolean adState = PreferenceManager.getBooleanData(getActivity(), "is_remove_ads");
        if (adState) {
            try_premium.setVisibility(View.GONE);
            layouremovead.setVisibility(View.GONE);
        } else {
            try_premium.setVisibility(View.VISIBLE);
            layouremovead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public, but only called from onCreateView here; calling it again replaces each listener with
     * a fresh instance. The remove-ads row and the try_premium image get two separate
     * SubscriptionClickListener instances with the same behaviour.
     */
    public void setAllClick() {
        layoutbackground.setOnClickListener(new DiyClickListener());
        layoutaboutus.setOnClickListener(new AboutUsClickListener());
        layoutshareapp.setOnClickListener(new ShareAppClickListener());
        layoutrateus.setOnClickListener(new RateUsClickListener());
        layoutpreference.setOnClickListener(new PreferenceClickListener());
        layoutfont.setOnClickListener(new FontListClickListener());

        layoutsound.setOnClickListener(new SoundClickListener());
        layoutyping.setOnClickListener(new TypingClickListener());

        layouremovead.setOnClickListener(new SubscriptionClickListener());
        try_premium.setOnClickListener(new SubscriptionClickListener());
        layoutlanguage.setOnClickListener(new LanguageClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class LanguageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Debounce: with mLastClickTime at 10,000 ms, a tap at 10,500 gives 500 < 700 and is
            // dropped, while a tap at 10,800 gives 800, goes through and stores 10,800.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // requireActivity() throws IllegalStateException if the fragment is not attached,
            // where the other listeners use getActivity().
            Intent intent = new Intent(requireActivity(), AppLanguageActivity.class);
            intent.putExtra("fromSplashOrSetting", false);
            startActivity(intent);
        }
    }

    private class DiyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Any exception from building or starting the intent is swallowed, so a failed launch
            // leaves the user on this screen with no message.
            try {
                Intent diyIntent = new Intent(getActivity(), DiyActivity.class);
                // Both extras are passed as false on this entry point.
                diyIntent.putExtra("fromDiyList", false);
                diyIntent.putExtra("thmeEdit", false);
                startActivity(diyIntent);
            } catch (Exception e) {

            }
        }
    }

    private class SubscriptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Records SystemDialogOpened as true before handing off; this listener has no
            // debounce, so each tap saves the flag and starts the subscription flow.
            PreferenceManager.saveData(getActivity(), PreferenceKeys.SystemDialogOpened, true);
            Utils.startSubscriptionActivity(getActivity());
        }
    }

    private class AboutUsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent aboutIntent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(aboutIntent);
        }
    }

    private class ShareAppClickListener implements View.OnClickListener {


        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {

            // The flag is saved and Utils.setOnSingleClick(0) is called before the try, so both
            // happen even if the share sheet then fails to open.
            PreferenceManager.saveData(getActivity(), PreferenceKeys.SystemDialogOpened, true);
            Utils.setOnSingleClick(0);
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setType("text/plain");
                // The shared text is the localised share_app_text string, a blank line, then the
                // store listing address built from this app's package name.
                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(StringIds2.share_app_text) + "\n\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                // The chooser makes the system picker appear even when a default share target is
                // set; a failure at any step is caught below and ignored.
                Intent chooser = Intent.createChooser(emailIntent, "Share via");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            } catch (Exception er) {

            }
        }
    }

    private class RateUsClickListener implements View.OnClickListener {


        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // Saved before the debounce check, so a tap dropped by the 700 ms guard still sets
            // SystemDialogOpened.
            PreferenceManager.saveData(getActivity(), PreferenceKeys.SystemDialogOpened, true);

            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The market: scheme is tried first and resolves only when a store app can handle it.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            // NO_HISTORY keeps the store out of the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                // If this throws ActivityNotFoundException, the catch opens the same listing over
                // http in any app that handles web links.
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // No market app installed, fall back to the web store page
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));


            }

        }
    }

    private class PreferenceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent preferenceIntent = new Intent(getActivity(), PreferenceActivity.class);
            startActivity(preferenceIntent);
        }
    }

    private class SoundClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens with no debounce check and without touching mLastClickTime, so it neither
            // blocks nor is blocked by the guarded rows.
            Intent soundIntent = new Intent(getActivity(), DiySoundActivity.class);
            startActivity(soundIntent);
        }
    }

    private class TypingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same as the sound row: no debounce and no update of the shared timestamp.
            Intent typinIntent = new Intent(getActivity(), DiyTypinActivity.class);
            startActivity(typinIntent);
        }
    }

    private class FontListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Guarded by the same shared 700 ms window as the other settings rows.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent keyboardIntent = new Intent(getActivity(), FontListActivity.class);
            startActivity(keyboardIntent);
        }
    }

}

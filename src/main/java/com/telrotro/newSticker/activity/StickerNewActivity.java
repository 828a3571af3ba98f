/*
 * Screen that hosts the sticker fragment under a top bar with a back control and a banner ad.
 * onCreate sets the layout and fetches the ad settings, then finds views, adds the fragment and
 * loads the banner, in that order. rcAdmobManager must be set first because both the banner and
 * the back handling read its flags. Back, from the system or the on-screen control, goes through
 * an interstitial step, and every outcome of that step calls loadBack to close the screen.
 */
package com.telrotro.newSticker.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.base_module.RcAdmobManager;
import com.telrotro.Utility.FabricLog;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.newSticker.fragments.StickerMainNewFragment;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.FabricLogKey;

public class StickerNewActivity extends AppCompatActivity {
    /**
     * Time of the last accepted close, from elapsedRealtime, used to ignore repeated close
     * requests.
     */
    private long lastTimeClicked = 0;
    RelativeLayout layouttop;
    MaterialRippleLayout stick_page_back;
    RcAdmobManager rcAdmobManager;
    Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.activity_sticker_new);
        rcAdmobManager = AdManagerHolder.Companion.getInstance().initialize(this);
        FabricLog.Log(FabricLogKey.Activity_Log, FabricLogKey.Activity_Tag, FabricLogKey.Activity_Sticker);

        findViewByIds();
        callingFragment();
        loadAds();
        stick_page_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void callingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looks up the fragment by tag first, so a fragment the manager restored after recreation
        // is reused instead of a second copy being added.
        fragment = fragmentManager.findFragmentByTag("myStickerFragmentTag");

        if (fragment == null) {
            FragmentTransaction transactionx = fragmentManager.beginTransaction();
            fragment = new StickerMainNewFragment();
            transactionx.add(ResourceIds.sticker_fragment_container, fragment, "myStickerFragmentTag");
            transactionx.commit();
        }

    }


    private void findViewByIds() {
        stick_page_back = (MaterialRippleLayout) findViewById(ResourceIds.stick_page_back);
        layouttop = (RelativeLayout) findViewById(ResourceIds.layouttop);
        layouttop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // All three callbacks call loadBack, so the screen closes whichever way the interstitial
        // step ends; loadBack finishes the activity, and super.onBackPressed is never called.
        AdsHelper.showInterstitial(
                this,
                StickerNewActivity.class.getSimpleName(),
                rcAdmobManager.getEnable_interstitial_all_screen(),
                () -> {
                    loadBack();
                    return null;
                },
                () -> {
                    loadBack();
                    return null;
                },
                () -> {
                    loadBack();
                    return null;
                });
    }

    private void loadBack() {

        // Drops a close that comes within 1000 ms of the last one; e.g. calls at 5000 ms and 5400
        // ms finish only once.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        finish();

    }

    public void loadAds() {
        // The container is made visible before AdsHelper.showBanner is given it to fill.
        findViewById(ResourceIds.banner_container).setVisibility(View.VISIBLE);
        AdsHelper.showBanner(this, StickerNewActivity.class.getSimpleName(), (FrameLayout) findViewById(ResourceIds.banner_container), rcAdmobManager.getEnable_banner_at_home(), false);
    }
}

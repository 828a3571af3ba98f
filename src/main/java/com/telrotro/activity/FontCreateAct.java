/*
 * Menu screen whose buttons open the text decoration, emoticon and bio creator screens, with an
 * interstitial shown before two of them. onCreate gets the ad manager, preloads an interstitial
 * using its all-screen setting, binds views in findId and then wires listeners in click, which
 * needs the views bound first. Decoration and insta-bio taps share mLastClickTime as a 700 ms
 * debounce and then call AdsHelper.showInterstitial, whose three callbacks all navigate. Compose
 * and insta-bio both open InstaBioCreatorActivity and are told apart by the activity_identifier
 * extra, 10 or 20.
 */
package com.telrotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.base_module.RcAdmobManager;
import com.telrotro.admodule.StringIds;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.newFun.activity.DecorateReal;
import com.telrotro.newFun.activity.EmoticonActivity;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

public class FontCreateAct extends AppCompatActivity {
    ImageView create_insta_crl, decoration_btn, create_compose_btn, create_emoji_btn;
    MaterialRippleLayout back_rel_layout;
    int creatorMode;
    /**
     * Key under which creatorMode is passed to InstaBioCreatorActivity.
     */
    String identifierExtra = "activity_identifier";
    RcAdmobManager rcAdmobManager;

    /**
     * Shared by both debounced listeners, so a tap on one also blocks the other for 700 ms.
     */
    private long mLastClickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.layoutFontCreate);
        // Must run before loadInterAd and the click handlers, which read the all-screen flag from
        // it.
        rcAdmobManager = AdManagerHolder.Companion.getInstance().getAdmobManager(this);
        loadInterAd();
        findId();
        click();
    }

    private void loadInterAd() {
        AdsHelper.loadInterstitial(FontCreateAct.this, FontCreateAct.class.getSimpleName(), FontCreateAct.this.getResources().getString(StringIds.interstitial_ad_id), false, true,rcAdmobManager.getEnable_interstitial_all_screen());
    }
    private void click() {
        decoration_btn.setOnClickListener(new DecorationClickListener());
        create_compose_btn.setOnClickListener(new ComposeClickListener());
        create_emoji_btn.setOnClickListener(new EmoticonClickListener());
        create_insta_crl.setOnClickListener(new InstaBioClickListener());
        back_rel_layout.setOnClickListener(view -> onBackPressed());
    }

    private class DecorationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // For example, a tap at 10000 ms stores 10000, a tap at 10500 is dropped (500 < 700),
            // and one at 10800 proceeds and stores 10800.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            showDecorationInter();
        }
    }

    private class ComposeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the creator at once, without the debounce or interstitial used by the
            // decoration and insta-bio buttons.
            gotoCreateCompose();
        }
    }

    private class EmoticonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(FontCreateAct.this, EmoticonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private class InstaBioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            showInstaBioInter();
        }
    }

    private void showInstaBioInter() {
        // Each of the three callbacks opens the bio creator, so navigation happens whichever one
        // AdsHelper invokes.
        AdsHelper.showInterstitial(FontCreateAct.this, FontCreateAct.class.getSimpleName(), FontCreateAct.this.getResources().getString(StringIds.interstitial_ad_id), false, true, rcAdmobManager.getEnable_interstitial_all_screen(), () -> {
            gotoInstaBioActivity();
            return null;
        }, () -> {
            gotoInstaBioActivity();
            return null;
        }, () -> {
            gotoInstaBioActivity();
            return null;
        });
    }

    private void showDecorationInter() {
        // As in showInstaBioInter, all three callbacks lead to DecorateReal.
        AdsHelper.showInterstitial(FontCreateAct.this, FontCreateAct.class.getSimpleName(), FontCreateAct.this.getResources().getString(StringIds.interstitial_ad_id), false, true, rcAdmobManager.getEnable_interstitial_all_screen(), () -> {
            startActivity(new Intent(FontCreateAct.this, DecorateReal.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        }, () -> {
            startActivity(new Intent(FontCreateAct.this, DecorateReal.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        }, () -> {
            startActivity(new Intent(FontCreateAct.this, DecorateReal.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return null;
        });
    }

    private void findId() {
        decoration_btn = findViewById(ResourceIds.decoration_btn);
        create_compose_btn = findViewById(ResourceIds.create_compose_btn);
        create_emoji_btn = findViewById(ResourceIds.create_emoji_btn);
        create_insta_crl = findViewById(ResourceIds.create_insta_crl);
        back_rel_layout = findViewById(ResourceIds.back_rel_layout);
    }

     private void gotoCreateCompose() {
        Intent intent = new Intent(this, InstaBioCreatorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Mode 10 marks the compose entry; gotoInstaBioActivity sends 20 to the same activity.
        creatorMode = 10;
        intent.putExtra(identifierExtra, creatorMode);
        startActivity(intent);
    }

    private void gotoInstaBioActivity() {
        Intent intent = new Intent(this, InstaBioCreatorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        creatorMode = 20;
        intent.putExtra(identifierExtra, creatorMode);
        startActivity(intent);
    }

    /**
     * These lifecycle hooks only forward to the superclass; nothing is released here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after super, so the screen closes even when super handles the press
        // without finishing.
        finish();
    }
}

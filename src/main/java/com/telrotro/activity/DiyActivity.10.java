package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Utility.Utils;
import com.telrotro.staticData.AdsConfig;
import font.keyboard.fonts.Keyboard.fonts.text.R;

@SuppressLint({"All"})
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    ImageView keyA;
    private FrameLayout admobBannerView;
    ImageView keyB;
    ImageView keyC;
    ImageView comma;
    ImageView keyD;
    ImageView del;
    LinearLayout diy_setting;
    ImageView dot;
    ImageView keyE;
    ImageView enter;
    ImageView keyF;
    ImageView g;
    ImageView keyH;
    ImageView keyI;
    ImageView j;
    ImageView keyK;
    RelativeLayout keyboard;
    ImageView l;
    ImageView m;
    ImageView n;
    ImageView num;
    ImageView o;
    ImageView p;
    ImageView q;
    ImageView r;
    ImageView s;
    ImageView shift;
    ImageView space;
    ImageView keyT;
    TextView txta;
    TextView txtb;
    TextView txtc;
    TextView txtd;
    TextView txte;
    TextView txtf;
    TextView txtg;
    TextView txth;
    TextView txti;
    TextView txtj;
    TextView txtk;
    TextView txtl;
    TextView txtm;
    TextView txtn;
    TextView txtnum;
    TextView txto;
    TextView txtp;
    TextView txtq;
    TextView txtr;
    TextView txts;
    TextView txtt;
    TextView txtu;
    TextView txtv;
    TextView txtw;
    TextView txtx;
    TextView txty;
    TextView txtz;
    ImageView u;
    ImageView v;
    ImageView w;
    ImageView x;
    ImageView y;
    ImageView z;

    // Resizes the preview keyboard to a requested height. Rows get a quarter of the scaled height
    // and keys a fifth. Example: height 200 gives heightKey 200 + 4600/100 = 246, so rows are 61
    // and keys are 49. Integer division drops fractions, so height 10 gives 10 + 230/100 = 12.
    public void setKey_height(int height) {
        // keyboard gets 23% more than the requested height
        int heightKey = height + height * 23 / 100;
        // 8 and 0 are View.GONE and View.VISIBLE. The first resize call reveals the hidden
        // keyboard and banner, and clears AdsConfig.checkMenuColor. Later calls skip this block
        // and only resize.
        if (this.keyboard.getVisibility() == 8) {
            AdsConfig.checkMenuColor = false;
            this.keyboard.setVisibility(0);
            this.admobBannerView.setVisibility(0);
            // The settings panel follows the shared AdsConfig flag on every reveal, so it is shown
            // or hidden to match whatever that flag holds right now.
            if (AdsConfig.fragSettingvisible) {
                this.diy_setting.setVisibility(0);
            } else {
                this.diy_setting.setVisibility(8);
            }
        }
        // -2 is WRAP_CONTENT, so the width follows the content and only the height is fixed. The
        // parent is expected to be a LinearLayout, since these params replace whatever the
        // keyboard had.
        this.keyboard.setLayoutParams(new LinearLayout.LayoutParams(-2, heightKey));
        LinearLayout linerQ = findViewById(R.id.linerQ);
        ViewGroup.LayoutParams paramsQ = linerQ.getLayoutParams();
        // All four rows get the same height. Four times heightKey/4 can fall up to 3 px short of
        // heightKey because of rounding.
        paramsQ.height = heightKey / 4;
        linerQ.setLayoutParams(paramsQ);
        LinearLayout lineA = findViewById(R.id.lineA);
        ViewGroup.LayoutParams paramsA = lineA.getLayoutParams();
        paramsA.height = heightKey / 4;
        lineA.setLayoutParams(paramsA);
        LinearLayout linerZ = findViewById(R.id.linerZ);
        ViewGroup.LayoutParams paramsZ = linerZ.getLayoutParams();
        paramsZ.height = heightKey / 4;
        linerZ.setLayoutParams(paramsZ);
        LinearLayout linerS = findViewById(R.id.linerS);
        ViewGroup.LayoutParams paramsS = linerS.getLayoutParams();
        paramsS.height = heightKey / 4;
        linerS.setLayoutParams(paramsS);
        // requestLayout runs before the height is changed, but the whole batch of changes is
        // picked up in the next layout pass. Each params object is edited in place rather than set
        // again.
        this.q.requestLayout();
        ViewGroup.LayoutParams layoutParams = this.q.getLayoutParams();
        // Keys are a fifth of the keyboard height, shorter than their row (a quarter), which
        // leaves some vertical room inside each row.
        int i = heightKey / 5;
        layoutParams.height = i;
        // FIT_XY stretches key backgrounds to fill the new bounds, so key images may lose their
        // aspect ratio.
        this.q.setScaleType(ImageView.ScaleType.FIT_XY);
        // 17 is Gravity.CENTER, so the letter stays centred over the resized key image.
        this.txtq.setGravity(17);
        this.w.requestLayout();
        this.w.getLayoutParams().height = i;
        this.w.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtw.setGravity(17);
        this.keyE.requestLayout();
        this.keyE.getLayoutParams().height = i;
        this.keyE.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txte.setGravity(17);
        this.r.requestLayout();
        this.r.getLayoutParams().height = i;
        this.r.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtr.setGravity(17);
        this.keyT.requestLayout();
        this.keyT.getLayoutParams().height = i;
        this.keyT.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtt.setGravity(17);
        this.y.requestLayout();
        this.y.getLayoutParams().height = i;
        this.y.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txty.setGravity(17);
        this.u.requestLayout();
        this.u.getLayoutParams().height = i;
        this.u.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtu.setGravity(17);
        this.keyI.requestLayout();
        this.keyI.getLayoutParams().height = i;
        this.keyI.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txti.setGravity(17);
        this.o.requestLayout();
        this.o.getLayoutParams().height = i;
        this.o.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txto.setGravity(17);
        this.p.requestLayout();
        this.p.getLayoutParams().height = i;
        this.p.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtp.setGravity(17);
        this.keyA.requestLayout();
        this.keyA.getLayoutParams().height = i;
        this.keyA.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txta.setGravity(17);
        this.s.requestLayout();
        this.s.getLayoutParams().height = i;
        this.s.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txts.setGravity(17);
        this.keyD.requestLayout();
        this.keyD.getLayoutParams().height = i;
        this.keyD.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtd.setGravity(17);
        this.keyF.requestLayout();
        this.keyF.getLayoutParams().height = i;
        this.keyF.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtf.setGravity(17);
        this.g.requestLayout();
        this.g.getLayoutParams().height = i;
        this.g.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtg.setGravity(17);
        this.keyH.requestLayout();
        this.keyH.getLayoutParams().height = i;
        this.keyH.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txth.setGravity(17);
        this.j.requestLayout();
        this.j.getLayoutParams().height = i;
        this.j.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtj.setGravity(17);
        this.keyK.requestLayout();
        this.keyK.getLayoutParams().height = i;
        this.keyK.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtk.setGravity(17);
        this.l.requestLayout();
        this.l.getLayoutParams().height = i;
        this.l.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtl.setGravity(17);
        this.z.requestLayout();
        this.z.getLayoutParams().height = i;
        this.z.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtz.setGravity(17);
        this.x.requestLayout();
        this.x.getLayoutParams().height = i;
        this.x.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtx.setGravity(17);
        this.keyC.requestLayout();
        this.keyC.getLayoutParams().height = i;
        this.keyC.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtc.setGravity(17);
        this.v.requestLayout();
        this.v.getLayoutParams().height = i;
        this.v.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtv.setGravity(17);
        this.keyB.requestLayout();
        this.keyB.getLayoutParams().height = i;
        this.keyB.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtb.setGravity(17);
        this.n.requestLayout();
        this.n.getLayoutParams().height = i;
        this.n.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtn.setGravity(17);
        this.m.requestLayout();
        this.m.getLayoutParams().height = i;
        this.m.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtm.setGravity(17);
        // Shift, del, dot, space, comma and enter have no label field here, so only their images
        // are resized.
        this.shift.requestLayout();
        this.shift.getLayoutParams().height = i;
        this.shift.setScaleType(ImageView.ScaleType.FIT_XY);
        this.del.requestLayout();
        this.del.getLayoutParams().height = i;
        this.del.setScaleType(ImageView.ScaleType.FIT_XY);
        this.dot.requestLayout();
        this.dot.getLayoutParams().height = i;
        this.dot.setScaleType(ImageView.ScaleType.FIT_XY);
        this.num.requestLayout();
        this.num.getLayoutParams().height = i;
        this.num.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtnum.setGravity(17);
        this.space.requestLayout();
        this.space.getLayoutParams().height = i;
        this.space.setScaleType(ImageView.ScaleType.FIT_XY);
        this.comma.requestLayout();
        this.comma.getLayoutParams().height = i;
        this.comma.setScaleType(ImageView.ScaleType.FIT_XY);
        this.enter.requestLayout();
        this.enter.getLayoutParams().height = i;
        this.enter.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    // Applies a text size to the 26 letter labels. The number-key label txtnum is not included.
    // Like setKey_height, it reveals the keyboard on the first call.
    public void setKey_size(int textsize) {
        if (this.keyboard.getVisibility() == 8) {
            AdsConfig.checkMenuColor = false;
            this.keyboard.setVisibility(0);
            this.admobBannerView.setVisibility(0);
            if (AdsConfig.fragSettingvisible) {
                this.diy_setting.setVisibility(0);
            } else {
                this.diy_setting.setVisibility(8);
            }
        }
        // The raw textsize is offset by a dimension resource before conversion. The converted
        // float is passed to setTextSize, which reads it in sp.
        float charaHeightDp = convertPixelsToDp((float) (textsize + ((int) getResources().getDimension(2131166174))), this);
        // The stored preference is the truncated int of the converted size, not the raw textsize.
        setDiyPrefrenceInt("key_size_tmp", (int) charaHeightDp);
        // The theme model keeps the unconverted textsize, so the two saved values use different
        // units.
        Utils.themeSaveTmpModel.textsize = textsize;
        this.txtq.setTextSize(charaHeightDp);
        this.txtw.setTextSize(charaHeightDp);
        this.txte.setTextSize(charaHeightDp);
        this.txtr.setTextSize(charaHeightDp);
        this.txtt.setTextSize(charaHeightDp);
        this.txty.setTextSize(charaHeightDp);
        this.txtu.setTextSize(charaHeightDp);
        this.txti.setTextSize(charaHeightDp);
        this.txto.setTextSize(charaHeightDp);
        this.txtp.setTextSize(charaHeightDp);
        this.txta.setTextSize(charaHeightDp);
        this.txts.setTextSize(charaHeightDp);
        this.txtd.setTextSize(charaHeightDp);
        this.txtf.setTextSize(charaHeightDp);
        this.txtg.setTextSize(charaHeightDp);
        this.txth.setTextSize(charaHeightDp);
        this.txtj.setTextSize(charaHeightDp);
        this.txtk.setTextSize(charaHeightDp);
        this.txtl.setTextSize(charaHeightDp);
        this.txtz.setTextSize(charaHeightDp);
        this.txtx.setTextSize(charaHeightDp);
        this.txtc.setTextSize(charaHeightDp);
        this.txtv.setTextSize(charaHeightDp);
        this.txtb.setTextSize(charaHeightDp);
        this.txtn.setTextSize(charaHeightDp);
        this.txtm.setTextSize(charaHeightDp);
    }
}

package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.example.admob.adLoader.AdsInitializer;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.TabTitlesAdapter;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.drawable.DrawableUtils;
import com.telrotro.ime.ActivityWeakHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.telrotro.imageloader.ImageLoader;
import com.telrotro.indicators.LinePagerIndicator;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.navigatorbase.IPagerIndicator;
import com.telrotro.navigatorbase.IPagerTitleView;
import com.telrotro.navigatorbase.IndicatorAdapter;
import com.telrotro.picker.InputMethodPicker;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.titles.CustomLayoutPagerTitleView;
import com.telrotro.uiutil.DimensionUtils;
import com.telrotro.view.NonSwipeableViewPager;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;
import java.io.File;

import font.keyboard.fonts.Keyboard.fonts.text.R;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@SuppressLint("All")
public class DiyActivity
        extends FragmentActivity
        implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    public static LinearLayout menu_diy = null;
    public static LinearLayout relativehint = null;

    // Polls until this IME has been enabled in the system settings, then runs the setup wizard
    private final class ImeSettingsPollingHandler
            extends ActivityWeakHandler<DiyActivity> {
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200L;
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsPollingHandler(DiyActivity paramDiyActivity, InputMethodManager paramInputMethodManager) {
            super(paramDiyActivity);
            this.mImmInHandler = paramInputMethodManager;
        }

        @Override
        public void handleMessage(Message paramMessage) {
            // The owner is held weakly. Once the activity has been collected, messages are dropped
            // and polling stops.
            DiyActivity localDiyActivity = (DiyActivity) getOwnerInstance();
            if (localDiyActivity == null) {
                return;
            }

            if (paramMessage.what == 0) {
                if (ImeEnabledChecker.isImeEnabled(localDiyActivity, this.mImmInHandler)) {
                    DiyActivity.this.invokeSetupWizardOfThisIme();
                    return;
                }
                // While the IME is still not enabled, the handler re-posts itself, so polling
                // continues until enabled or until the owner is gone.
                startPollingImeSettings();
            }
        }

        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(0), 200L);
        }
    }

    /**
     * Resolves a picker Uri to a filesystem path, or null when the Uri type is not recognised.
     * Document Uris are split by provider authority, and plain content and file Uris are handled
     * after that.
     */
    public static String getPathFromUri(Context paramContext, Uri paramUri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(paramContext, paramUri)) {
            if (isExternalStorageDocument(paramUri)) {
                // External-storage document ids have the form "volume:relative/path". Only the
                // "primary" volume is mapped, onto Data.mainPath. Any other volume falls through
                // to the null return.
                String[] split = DocumentsContract.getDocumentId(paramUri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Data.mainPath + "/" + split[1];
                }
            } else if (isDownloadsDocument(paramUri)) {
                // Downloads document ids are parsed as a numeric row id here. A non-numeric id
                // makes Long.parseLong throw NumberFormatException, and nothing in this method
                // catches it.
                String documentId = DocumentsContract.getDocumentId(paramUri);
                return getDataColumn(paramContext,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)),
                        null, null);
            } else if (isMediaDocument(paramUri)) {
                // Media document ids have the form "type:rowId", for example "image:42", which is
                // looked up as _id=42 in the images table.
                String[] split = DocumentsContract.getDocumentId(paramUri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a type other than image, video or audio, contentUri stays null and is still
                // passed to getDataColumn.
                return getDataColumn(paramContext, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(paramUri.getScheme())) {
                // The Photos content authority already ends in the usable path, so its last
                // segment is returned without a query.
                if (isGooglePhotosUri(paramUri)) {
                    return paramUri.getLastPathSegment();
                }
                return getDataColumn(paramContext, paramUri, null, null);
            }
            if ("file".equalsIgnoreCase(paramUri.getScheme())) {
                return paramUri.getPath();
            }
        }
        return null;
    }

    /**
     * Both static views must already be assigned before this is called, or it throws
     * NullPointerException.
     */
    public static void hideDiyhintText() {
        relativehint.setVisibility(View.GONE);
        menu_diy.setVisibility(View.VISIBLE);
    }

    public static boolean isDownloadsDocument(Uri paramUri) {
        return "com.android.providers.downloads.documents".equals(paramUri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri paramUri) {
        return "com.android.externalstorage.documents".equals(paramUri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri paramUri) {
        return "com.google.android.apps.photos.content".equals(paramUri.getAuthority());
    }

    public static boolean isMediaDocument(Uri paramUri) {
        return "com.android.providers.media.documents".equals(paramUri.getAuthority());
    }

    private void onBackClick(View paramView) {
        // The flag is set before either branch, so it is raised even when the back press only
        // closes the preview.
        AdsConfig.isMyThemeRefreshNeeded = true;
        // Back first closes a visible keyboard preview (0 is View.VISIBLE). Only when no preview
        // is showing does it ask whether to leave.
        if ((this.keyboard != null) && (this.keyboard.getVisibility() == 0)) {
            hidePreview();
            return;
        }
        leaveDialog();
    }

    private void onSwitchKeyboardClick(CustomDialogBuilder dialog) {
        dialog.dismiss();
        InputMethodPicker.show(this);
    }

    private void onEnableKeyboardClick(ImeSettingsPollingHandler imeHandler, EnableKeyboardDialog dialog) {
        dialog.dismiss();
        Log.w("msg", "invokeLanguageAndInputSettings== ");
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        localIntent.addCategory("android.intent.category.DEFAULT");
        startActivity(localIntent);
        // Polling starts after the settings screen is launched. It checks every 200 ms and runs
        // the setup wizard once the IME reports enabled.
        imeHandler.startPollingImeSettings();
    }

    private void onSaveClick(View paramView) {
        // This is a 1200 ms debounce shared through lastTimeClicked. A click inside the window is
        // dropped, and so is any click that follows another debounced handler within that
        // handler's own window.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1200) return;
        lastTimeClicked = SystemClock.elapsedRealtime();
        // The theme is saved only when this keyboard is both enabled and selected as the current
        // input method. Otherwise the user is sent to the matching system step first.
        if (Utils.keyboardIsEnabled(this) && Utils.keyboardIsSet(this)) {
            diyCreateAndSaveClick();
        } else if (!this.isFinishing() && !this.isDestroyed()) {
            if (Utils.keyboardIsEnabled(this)) {
                new CustomDialogBuilder(this).setDialogType(3).setCancelableDialog(true)
                        .setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("")
                        .setMessageWithListener("Go to Switch", dialog -> onSwitchKeyboardClick(dialog)).show();
            } else {
                InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService("input_method");
                // A new polling handler is made for each attempt. It only starts polling after the
                // user taps the enable button.
                ImeSettingsPollingHandler imeHandler = new ImeSettingsPollingHandler(this, localInputMethodManager);
                new EnableKeyboardDialog(this).setDialogType(3).setCancelableDialog(true)
                        .setTitleText("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("")
                        .setMessageWithListener("Go to Enable", dialog -> onEnableKeyboardClick(imeHandler, dialog)).show();
            }
        }
    }

    private void onPreviewCloseClick(View paramView) {
        // This uses a 1000 ms debounce. Closing hides the preview, the banner and the settings
        // panel together.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) return;
        lastTimeClicked=SystemClock.elapsedRealtime();
        keyboard.setVisibility(View.GONE);
        FrameLayout localFrameLayout = admobBannerView;
        int i = View.GONE;
        localFrameLayout.setVisibility(i);
        diy_setting.setVisibility(i);
    }

    private void onPreviewBackClick(View paramView) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) return;
        lastTimeClicked=SystemClock.elapsedRealtime();
        keyboard.setVisibility(View.GONE);
        FrameLayout localFrameLayout = admobBannerView;
        int i = View.GONE;
        localFrameLayout.setVisibility(i);
        diy_setting.setVisibility(i);
    }

    private void onSaveSwitchKeyboardClick(CustomDialogBuilder dialog) {
        dialog.dismiss();
        InputMethodPicker.show(this);
    }

    private void startSaveThemeTask() {
        new SaveThemeTask().execute(new String[]{""});
    }

    private void onTabTitleSelected(TabTitlesAdapter.ViewHolder holder, int position) {
        if (holder != null) {
            viewpager.setCurrentItem(position, true);
            // Tab 1 turns the menu and text color flags off, and every other tab turns them on.
            // The selected tab is then passed on as the "font" background setting.
            if (position == 1) {
                AdsConfig.isMenuColor = false;
                AdsConfig.isTextColor = false;
            } else {
                AdsConfig.isMenuColor = true;
                AdsConfig.isTextColor = true;
            }
            holder.showText();
            getDiy_bgsetting("font", position);
        }
    }

    /**
     * Each key group sits in its own try block and is skipped when its file does not exist. A
     * failure in one group leaves the others loaded. The pressed bitmaps are decoded without an
     * existence check and may come out null.
     */
    private void loadKeyImages(String keyPath, Context context, String keyPressedPath, String dotPath,
            String dotPressedPath, String delPath, String delPressedPath, String spacePath, String spacePressedPath) {
        try {
            if (new File(keyPath).exists()) {
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(q);
                key_presed_bitmap = BitmapFactory.decodeFile(keyPressedPath);
                key_unpresed_bitmap = BitmapFactory.decodeFile(keyPath);
                // All letter keys share the single unpressed key image.
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(w);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyE);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(r);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyT);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(y);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(u);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyI);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(o);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(p);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyA);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(s);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyD);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyF);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(g);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyH);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(j);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyK);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(l);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(z);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(x);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyC);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(v);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(keyB);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(n);
                ImageLoader.with(context).load(Uri.fromFile(new File(keyPath))).into(m);
            }
        } catch (Exception ex) {}
        try {
            if (new File(dotPath).exists()) {
                ImageLoader.with(context).load(Uri.fromFile(new File(dotPath))).into(dot);
                ImageLoader.with(context).load(Uri.fromFile(new File(dotPath))).into(comma);
                dot_presed_bitmap = BitmapFactory.decodeFile(dotPressedPath);
                dot_unpresed_bitmap = BitmapFactory.decodeFile(dotPath);
            }
        } catch (Exception ex) {}
        try {
            if (new File(delPath).exists()) {
                ImageLoader.with(context).load(Uri.fromFile(new File(delPath))).into(del);
                // The delete image is also used for enter, num and shift, and the dot image is
                // also used for comma.
                ImageLoader.with(context).load(Uri.fromFile(new File(delPath))).into(enter);
                del_presed_bitmap = BitmapFactory.decodeFile(delPressedPath);
                del_unpresed_bitmap = BitmapFactory.decodeFile(delPath);
                ImageLoader.with(context).load(Uri.fromFile(new File(delPath))).into(num);
                ImageLoader.with(context).load(Uri.fromFile(new File(delPath))).into(shift);
            }
        } catch (Exception ex) {}
        try {
            if (new File(spacePath).exists()) {
                ImageLoader.with(context).load(Uri.fromFile(new File(spacePath))).into(space);
                spacekey_unpresed_bitmap = BitmapFactory.decodeFile(spacePath);
            }
        } catch (Exception ex) {}
        try {
            // The pressed space image is checked separately, so a theme can have an unpressed
            // space key without a pressed one.
            if (new File(spacePressedPath).exists()) {
                spacekey_presed_bitmap = BitmapFactory.decodeFile(spacePressedPath);
            }
        } catch (Exception ex) {}
    }

    private void onLeaveDialogCancelClick(View paramView) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
        lastTimeClicked=SystemClock.elapsedRealtime();
        alertDialog1.dismiss();
    }

    private void onLeaveDialogExitClick(View paramView) {
        // The exit dialog closes only after the ad flow reports back, whether the ad finished, was
        // dismissed or failed. Each outcome passes through the same 600 ms debounce, so a callback
        // arriving within 600 ms of the last click leaves the activity open.
        AdsInitializer.showAd(this, AdsConfig.isDialogueshow,
                AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_DIY_Back_IntAds), false, new AdsInitializer.AdCallback() {
                    @Override
                    public void adfinished() {
                        Log.e("msg", "onClick: DiyActivity");
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
                        lastTimeClicked=SystemClock.elapsedRealtime();
                        alertDialog1.dismiss();
                        finish();
                    }

                    @Override
                    public void rewareddismiss(boolean successful) {
                        Log.e("msg", "onClick: DiyActivity");
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
                        lastTimeClicked=SystemClock.elapsedRealtime();
                        alertDialog1.dismiss();
                        finish();
                    }

                    @Override
                    public void rewaredfailed() {
                        Log.e("msg", "onClick: DiyActivity");
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
                        lastTimeClicked=SystemClock.elapsedRealtime();
                        alertDialog1.dismiss();
                        finish();
                    }
                });
    }

    private void loadGifBackground() {
        try {
            // The GIF loader takes the file Uri as a string. Failure is ignored, so the image view
            // keeps whatever it showed before.
            GlideTaskParams localGlideTaskParams = new GlideTaskParams<>(ivImage, "" + Uri.fromFile(new File(customThemeModel.itemPath)));
            localGlideTaskParams.setListener(new IDrawableLoaderTaskListener<ImageView, Drawable>() {
                @Override
                public void success(ImageView key, Drawable output) {
                    key.setImageDrawable(output);
                }
                @Override
                public void failure(ImageView key, Drawable output) {

                }
            });
            GifLoader.loadGif(this, localGlideTaskParams);
        } catch (Exception ex) {
            Log.e("msg", "Exception: " + ex.getMessage());
        }
    }

    private void applyKeyboardBackground(Bitmap paramBitmap) {

        ivImage.setImageBitmap(paramBitmap);
    }

    boolean checkThemeEdit = false;
    ImageView keyA;
    private FrameLayout admobBannerView;
    private androidx.appcompat.app.d alertDialog1;
    ImageView keyB;
    ImageView keyC;
    ImageView comma;
    StaticThemeModel customThemeModel;
    ImageView keyD;
    ImageView del;
    private Bitmap del_presed_bitmap;
    private Bitmap del_unpresed_bitmap;
    LinearLayout diy_setting;
    ImageView dot;
    private Bitmap dot_presed_bitmap;
    private Bitmap dot_unpresed_bitmap;
    ImageView keyE;
    ImageView enter;
    ImageView keyF;
    ImageView g;
    ImageView keyH;
    ImageView keyI;
    ImageView ivImage;
    ImageView j;
    ImageView keyK;
    private Bitmap key_presed_bitmap;
    private Bitmap key_unpresed_bitmap;
    RelativeLayout keyboard;
    ImageView l;
    ImageView m;
    ImageView n;
    ImageView num;
    ImageView o;
    ImageView p;
    ViewPager pager;
    ImageView q;
    ImageView r;
    ImageView s;
    ImageView shift;
    ImageView space;
    private Bitmap spacekey_presed_bitmap;
    private Bitmap spacekey_unpresed_bitmap;
    ImageView keyT;
    MagicIndicator tabHost;
    ImageView u;
    ImageView v;
    NonSwipeableViewPager viewpager;
    ImageView w;
    ImageView x;
    ImageView y;
    ImageView z;
    private long lastTimeClicked;
    private int[] diyimageArray;
    private int[] editimageArray;
    private int[] editpressimageArray;
    private int[] diypressimageArray;

    // Hides the navigation bar (HIDE_NAVIGATION | IMMERSIVE_STICKY)
    private void hidenavView() {
        // The value 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) combined with
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096).
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    /**
     * This builds the tab strip from icon resource arrays. checkThemeEdit chooses the edit arrays
     * or the DIY arrays, and each normal array must have the same length as its pressed array,
     * because positions index into both.
     */
    private void initMagicIndicator7(int[] diyimageArray, int[] editimageArray, int[] diypressimageArray,
            int[] editpressimageArray) {
        this.tabHost = findViewById(R.id.tabHost);
        CommonNavigator localCommonNavigator = new CommonNavigator(this);
        localCommonNavigator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields zero tabs.
                if (DiyActivity.this.checkThemeEdit) {
                    int[] arrayOfInt = editimageArray;
                    if (arrayOfInt != null) {
                        return arrayOfInt.length;
                    }
                    return 0;
                }
                int[] arrayOfInt = diyimageArray;
                int i = 0;
                if (arrayOfInt != null) {
                    i = arrayOfInt.length;
                }
                return i;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator localLinePagerIndicator = new LinePagerIndicator(context);
                // A line height of 0 dp makes the indicator line invisible. The selected state is
                // shown only by the pressed icon swap.
                localLinePagerIndicator.setMode(1);
                localLinePagerIndicator.setLineHeight(DimensionUtils.dpToPx(context, 0.0D));
                localLinePagerIndicator.setColors(R.color.creatediy_tab);
                return localLinePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int paramInt) {
                final CustomLayoutPagerTitleView localCustomLayoutPagerTitleView = new CustomLayoutPagerTitleView(context);
                View localView = LayoutInflater.from(context).inflate(R.layout.layout_diy_view_pager, null);
                final AppCompatImageView localImageView = localView.findViewById(R.id.title_img);
                if (DiyActivity.this.checkThemeEdit) {
                    localImageView.setImageResource(editimageArray[paramInt]);
                } else {
                    localImageView.setImageDrawable(DrawableUtils.getDrawable(context, diyimageArray[paramInt]));
                }

                localCustomLayoutPagerTitleView.setContentView(localView);
                localCustomLayoutPagerTitleView.setOnPagerTitleChangeListener(new CustomLayoutPagerTitleView.OnPagerTitleChangeListener()
                {
                    @Override
                    public void onDeselected(int paramAnonymousInt1, int paramAnonymousInt2) {
                        if (DiyActivity.this.checkThemeEdit) {
                            localImageView.setImageResource(editimageArray[paramAnonymousInt1]);
                        } else {
                            localImageView.setImageResource(diyimageArray[paramAnonymousInt1]);
                        }
                    }

                    @Override
                    public void onSelected(int paramAnonymousInt1, int paramAnonymousInt2) {
                        if (DiyActivity.this.checkThemeEdit) {
                            localImageView.setImageResource(editpressimageArray[paramAnonymousInt1]);
                        } else {
                            localImageView.setImageResource(diypressimageArray[paramAnonymousInt1]);
                        }
                    }

                    @Override
                    public void onEnter(int paramAnonymousInt1, int paramAnonymousInt2, float paramAnonymousFloat, boolean paramAnonymousBoolean) {
                    }

                    @Override
                    public void onLeave(int paramAnonymousInt1, int paramAnonymousInt2, float paramAnonymousFloat, boolean paramAnonymousBoolean) {
                    }
                });
                int j = DimensionUtils.dpToPx(context, 5.0D);
                localCustomLayoutPagerTitleView.setPadding(j, 0, j, 0);
                localCustomLayoutPagerTitleView.setOnClickListener(view -> {
                    // Taps on tab titles are debounced by 1000 ms before switching the page.
                    if (SystemClock.elapsedRealtime() - DiyActivity.this.lastTimeClicked < 1000) {
                        return;
                    }
                    DiyActivity.this.lastTimeClicked = SystemClock.elapsedRealtime();

                    DiyActivity.this.pager.setCurrentItem(paramInt);
                });
                return localCustomLayoutPagerTitleView;
            }
        });
        this.tabHost.setNavigator(localCommonNavigator);
        // This links the indicator to pager. Tab-title clicks go to pager, while
        // onTabTitleSelected goes to viewpager.
        ViewPagerHelper.bind(this.tabHost, this.pager);
    }
}

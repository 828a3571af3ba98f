package com.telrotro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.admob.adLoader.AdsInitializer;
import com.telrotro.Helper.Blurry;
import com.telrotro.Helper.MixPanelEvent;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.StickerSubDataAdapter;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.Priority;
import com.telrotro.gifloader.GifLoaderBuilder;
import com.telrotro.imageloader.ImageLoader;
import com.telrotro.imeutils.ImeUtils;
import com.telrotro.imeutils.WeakOwnerHandler;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.EffectView;
import com.yalantis.ucrop.UCrop;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

	public static int crop_weight = 780;
	ImageView ic_themeLay, ic_voice_keybord;
	public TextView show_diy_hint;
	ImageView menu, emoji, closeButton, ivImage, del, num,shift, enter, dot, q, w, keyE, r, keyT, y, u, keyI,
			o, p, keyA, s, keyD, keyF, g, keyH, j, keyK, l, z, x, keyC, keyB, n, m, v, space;
	private StickerSubDataAdapter DiySubDataAdapter;
	public Bitmap bitmapBlur;
	RelativeLayout keyboard, content_framelayout;
	LinearLayout diy_setting;
	ImageView comma;
	ViewPager pager;
	TextView permission;
	MaterialRippleLayout save_rel;
	private EffectView eff;
	private String path;
	private FrameLayout admobBannerView;
	private AlertDialog alertDialog1;

	/**
	 * Polling handler for detecting when this IME has been enabled in the system settings.
	 */
	private final class SettingsPollingHandler extends WeakOwnerHandler<DiyActivity> {
		private static final long IME_SETTINGS_POLLING_INTERVAL = 200L;
		private static final int MSG_POLLING_IME_SETTINGS = 0;
		private final InputMethodManager mImmInHandler;

		public SettingsPollingHandler(DiyActivity ownerInstance, InputMethodManager mImmInHandler) {
			super(ownerInstance);
			this.mImmInHandler = mImmInHandler;
		}

		@Override
		public void handleMessage(Message message) {
			DiyActivity ownerInstance = getOwnerInstance();
			if (ownerInstance == null) {
				return;
			}
			if (message.what == MSG_POLLING_IME_SETTINGS) {
				if (ImeUtils.isThisImeEnabled(ownerInstance, mImmInHandler)) {
					DiyActivity.this.invokeSetupWizardOfThisIme();
					return;
				}
				startPollingImeSettings();
			}
		}

		public void startPollingImeSettings() {
			sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS), IME_SETTINGS_POLLING_INTERVAL);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri mDestinationUri;
		Log.w("msg", "Diy Activity-" + requestCode);
		Log.w("msg", "Diy Activity resultCode-" + resultCode);
		if (!new File(StaticPath.file_path + "DIYBackground/").exists()) {
			new File(StaticPath.file_path + "DIYBackground/").mkdir();
		}
		// Request 1000 returns the picked gallery image. The crop destination path is chosen and
		// stored under "bg_bitmap_tmp" before UCrop starts, so the crop result can later be
		// matched to that file.
		if (requestCode == 1000) {
			Uri selectedImage = data != null ? data.getData() : null;
			Log.w("msg", "back select path --" + selectedImage);
			// The random suffix runs from 0 to 9999, so two picks can draw the same name. In that
			// case the later crop overwrites the earlier file.
			String fileName = "DIYBackground/Image" + new Random().nextInt(10000) + ".jpg";
			mDestinationUri = Uri.parse(path = StaticPath.file_path + fileName);
			Log.w("msg", "back select mDestinationUri --" + mDestinationUri);

			setDiyPrefrenceString("bg_bitmap_tmp", path);
			// A cancelled pick gives null data. The background flags below are still reset even
			// though no crop is started.
			if (selectedImage != null) {
				UCrop.Options uCropOption = new UCrop.Options();
				uCropOption.b(100);
				// Both the crop frame and the output size are set to crop_weight by the live
				// keyboard height. A wider keyboard only needs crop_weight changed; the aspect
				// follows from it.
				uCropOption.d(crop_weight, Utils.DynamicKeyboardHeight);
				uCropOption.c(10000);
				UCrop.of(selectedImage, mDestinationUri)
						.withOptions(uCropOption)
						.f(crop_weight, Utils.DynamicKeyboardHeight).start(DiyActivity.this);
			}
			setDiyPrefrenceBoolean("bg_select", true);
			setDiyPrefrenceInt("blur_progress", 0);
			setDiyPrefrenceInt("blur_progress_per", 0);
			setDiyPrefrenceBoolean("gif_select", false);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 69) {
			Uri resultUri = UCrop.getOutput(data);
			AdsConfig.diyGfSelected = false;
			refreshDiyBgAdapter();
			// Saving the cropped file runs off the UI thread. The blur values are reset to 0 so a
			// new image never opens already blurred.
			new SaveCropTask(resultUri).execute("");

			setDiyPrefrenceBoolean("bg_select", true);
			setDiyPrefrenceInt("blur_progress", 0);
			setDiyPrefrenceInt("blur_progress_per", 0);
			setDiyPrefrenceBoolean("gif_select", false);

		} else if (resultCode == 96) {
			return;
		} else if (requestCode == 1234) {
			Log.w("msg", "unSplash return -");
			if (data == null)
				return;

			Log.w("msg", "unSplash return data -" + data);
			try {
				String fullImageUrl = data.getStringExtra("key");
				Log.w("msg", "Back photo1111111--" + fullImageUrl);

				showProgressDialog();

				// fname already begins with "/". The path joins below give double slashes, which
				// the file system accepts.
				final String fname = "/temp" + new Random().nextInt(10000) + ".jpg";
				if (!new File(StaticPath.file_path).exists()) new File(StaticPath.file_path).mkdir();

				if (!new File(StaticPath.file_path + "DIYBackground/").exists()) {
					new File(StaticPath.file_path + "DIYBackground/").mkdir();
				}
				Log.w("msg", "back  11 ====" + new File(StaticPath.file_path + "/DIYBackground", fname));
				DownloadRequest.create(fullImageUrl,
						StaticPath.file_path + "DIYBackground",
						fname)
						.setTag("downloadTest")
						.setPriority(Priority.IMMEDIATE)
						.build()
						.setProgressListener((downloadedBytes, totalBytes) -> {
						})
						.setDownloadListener(new DownloadListener() {
							@Override
							public void onDownloadComplete() {
								Log.w("msg", "onDownloadComplete== ");
								dismissProgressDialog();
								// This must build the same path the downloader wrote to, so the
								// directory and fname have to stay in step with the download call
								// above.
								Uri yourUri = Uri.fromFile(new File(StaticPath.file_path + "/DIYBackground", fname));
								Log.w("msg", " back  yourUri ====" + yourUri);
								startCropActivity(yourUri);
							}

							@Override
							public void onError(DownloadError error) {
								Log.w("msg", "error1== " + error.getMessage());
								// On a failed download only the progress dialog is closed. The
								// user stays on the current background and no crop starts.
								dismissProgressDialog();
							}
						});
			} catch (Exception ae) {
				Log.e("msg", "Exception: " + ae.getMessage());
				Log.e("msg", "Exception: " + ae.getMessage());
				Log.w("msg", "error11== " + ae.getMessage());
			}
		}
	}

	@Override
	public void onBackPressed() {
		MixPanelEvent.log(AdsConfig.diyActivity, AdsConfig.onBackPress);
		AdsConfig.isMyThemeRefreshNeeded = true;
		// While the preview keyboard is showing, Back only hides it. A second Back opens the leave
		// dialog.
		if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
			hidePreview();
		} else {
			leaveDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The UI set-up below runs only after the storage permissions are granted. Until then most
		// view fields stay null, and methods that use them must not be reached.
		Utils.unfocusKeyboard(getWindow());
		setContentView(R.layout.activity_diy);
		MixPanelEvent.log(AdsConfig.diyActivity, AdsConfig.onCreate, AdsConfig.enter);
		permission = findViewById(R.id.permission);
		save_rel = findViewById(R.id.save_rel);
		PermissionManager.doPermissionTask(this, new PermissionManager.callBack() {
			@Override
			public void doNext() {
				AdsInitializer.init(DiyActivity.this);
				findViewByIdAll();
				PerformOnClick();
				initVar();
				checkToucheffect();
				initValue();
				setKeyboard();
				PerformOnTouch();
				setVisibility();
				preLoadAds();
				// The permission prompt and the save bar swap places. Exactly one of the two is
				// visible at a time.
				permission.setVisibility(View.GONE);
				save_rel.setVisibility(View.VISIBLE);
			}

			@Override
			public void noPermission(boolean memory) {
				// This records that the system permission dialog has already been shown, so later
				// launches can take a different route.
				PreferenceManager.saveData(DiyActivity.this, PreferenceKeys.SystemDialogOpened, true);
				save_rel.setVisibility(View.GONE);
				permission.setVisibility(View.VISIBLE);
				findViewById(R.id.back).setOnClickListener(view -> leaveDialog());
			}
		}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The image loader is torn down only when the activity is really finishing. Otherwise a
		// low-memory call would drop its state while the screen is still in use.
		if (isFinishing()) {
			try {
				ImageLoader.with(getApplicationContext()).onDestroy();
			} catch (Exception ae) {
				Log.e("msg", "Exception: " + ae.getMessage());
			}
		}
	}

	@Override
	public void onPageSelected(final int position) {
		pager.setCurrentItem(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("====", "onPause: -------------------");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("====", "onResume: -------------------");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("====", "onStop: -------------------");
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed before super.onDestroy so the window is not leaked.
		dismissProgressDialog();
		try {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception ae) {
		}
		if (alertDialog1 != null && alertDialog1.isShowing()) {
			alertDialog1.dismiss();
		}
		// The same finishing check as in onLowMemory applies here. A configuration-change destroy
		// keeps the loader alive.
		if (isFinishing()) {
			try {
				ImageLoader.with(this).onDestroy();
			} catch (Exception ae) {
			}
		}
		super.onDestroy();
	}

	/**
	 * On DOWN the released image is shown and the touch effect is drawn; on UP the pressed image
	 * is shown. Returning true takes the whole gesture, so the keys never receive click events.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				getUnPressClick(view);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				setViewEffect(view, event);
				break;
			case MotionEvent.ACTION_UP:
				getPressClick(view);
				break;
		}
		return true;
	}

	/**
	 * The remote flags are copied into preferences as the strings "true" and "false". An ad-free
	 * user always gets "false".
	 */
	public void preLoadAds() {
		if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_UCrop_Save_IntAds)
				&& !PreferenceManager.getBooleanData(this, Data.is_remove_ads)) {
			PreferenceManager.saveData(this, "is_Enable_UCrop_Save_IntAds", "true");
		} else {
			PreferenceManager.saveData(this, "is_Enable_UCrop_Save_IntAds", "false");
		}
		if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)
				&& !PreferenceManager.getBooleanData(this, Data.is_remove_ads)) {
			PreferenceManager.saveData(this, "hide_navigation_view_enabled", "true");
		} else {
			PreferenceManager.saveData(this, "hide_navigation_view_enabled", "false");
		}
	}

	/**
	 * Rebuilds the image-background option list. It relies on DiySubDataAdapter already being set
	 * up by initVar.
	 */
	public void refreshDiyBgAdapter() {
		ArrayList<CustomBgTitle> bgArrayList = new ArrayList<>();
		bgArrayList.add(new CustomBgTitle("Text Color", "from_bg"));
		bgArrayList.add(new CustomBgTitle("Menu Color", "from_bg"));
		bgArrayList.add(new CustomBgTitle("Blur", "from_bg"));
		bgArrayList.add(new CustomBgTitle("Bg Color", "from_bg"));
		settitle_Bg(bgArrayList);
		DiySubDataAdapter.notifyDataSetChanged();
	}

	/**
	 * parent is a directory path. Every key state is taken from fixed file names inside it, so a
	 * theme folder must contain all of them.
	 */
	public void setAllKey(String parent) {
		setDiyPrefrenceString("key_presed_bitmap", parent + "/" + "key_presed.png");
		setDiyPrefrenceString("key_unpresed_bitmap", parent + "/" + "key_unpresed.png");
		Log.w("msg", "Simple key DiyAct first val " + parent + "/key_unpresed.png");
		setDiyPrefrenceString("del_unpresed_bitmap", parent + "/" + "delkey_unpresed.png");
		setDiyPrefrenceString("delkey_presed_bitmap", parent + "/" + "delkey_presed.png");
		setDiyPrefrenceString("dot_unpresed_bitmap", parent + "/" + "dotkey_unpresed.png");
		setDiyPrefrenceString("dotkey_presed_bitmap", parent + "/" + "dotkey_presed.png");
		setDiyPrefrenceString("spacekey_unpresed", parent + "/" + "spacekey_unpresed.png");
		setDiyPrefrenceString("spacekey_presed", parent + "/" + "spacekey_presed.png");
		setDiyPrefrenceString("popup_bg", parent + "/" + "popup_bg.png");
	}

	public void setDiyHintColor(int color) {
		try {
			show_diy_hint.setTextColor(color);

			setDiyPrefrenceBoolean("preview_color_select", true);
			setDiyPrefrenceInt("preview_color", color);

			// The hint colour is also written to the temporary theme model, so saving picks it up
			// without reading the preferences again.
			Utils.themeSaveTmpModel.hintColor = color;
		} catch (Exception e) {
			Log.e("msg", "Exception: " + e.getMessage());
		}
	}

	public void setBgcolor(int color) {
		// The tint is applied over the unblurred bitmapBlur, so any blur shown before is dropped.
		ivImage.setImageBitmap(bitmapBlur);
		ivImage.setColorFilter(color);
		setDiyPrefrenceInt("live_preview_color_tmp", color);
		setDiyPrefrenceBoolean("preview_color_change", true);
	}

	public void setGifKeyboardBackgrounds(String path) {
		if (keyboard.getVisibility() == View.GONE) {
			AdsConfig.checkMenuColor = false;
			keyboard.setVisibility(View.VISIBLE);
			admobBannerView.setVisibility(View.VISIBLE);
			diy_setting.setVisibility(View.VISIBLE);
		}
		// Each call adds a new EffectView when the touch effect is enabled, so repeated calls
		// stack effect views in content_framelayout.
		if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
			eff = new EffectView(this, true, checkdensity(this));
			content_framelayout.addView(eff);
		}
		// A GIF background clears any colour tint, both in the stored flag and on the view.
		setDiyPrefrenceBoolean("preview_color_change", false);
		ivImage.setColorFilter(null);
		GifLoaderBuilder.into(ivImage).load(path).start();
	}

	public void setImageBlur(int hue) {
		// A radius of 0 or 1 shows the plain bitmap and skips Blurry. Nothing is drawn while a GIF
		// background is active, so the GIF is never replaced.
		if (hue == 1 || hue == 0) {
			if (!AdsConfig.diyGfSelected)
				ivImage.setImageBitmap(bitmapBlur);
		} else {
			try {
				if (!AdsConfig.diyGfSelected)
					Blurry.with(this).radius(hue).sampling(1).from(bitmapBlur).into(ivImage);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * One bitmap per key group. Letters share sticker; dot and comma share commaBit; del, enter,
	 * num and shift share delBit.
	 */
	public void setBitmap(Bitmap sticker, Bitmap menu_bitmap, Bitmap emoji_bitmap, Bitmap theme_layout, Bitmap voice_keybord, Bitmap closeBit, Bitmap commaBit, Bitmap delBit, Bitmap spaceBit) {
		q.setImageBitmap(sticker);
		w.setImageBitmap(sticker);
		keyE.setImageBitmap(sticker);
		r.setImageBitmap(sticker);
		keyT.setImageBitmap(sticker);
		y.setImageBitmap(sticker);
		u.setImageBitmap(sticker);
		keyI.setImageBitmap(sticker);
		o.setImageBitmap(sticker);
		p.setImageBitmap(sticker);
		keyA.setImageBitmap(sticker);
		s.setImageBitmap(sticker);
		keyD.setImageBitmap(sticker);
		keyF.setImageBitmap(sticker);
		g.setImageBitmap(sticker);
		keyH.setImageBitmap(sticker);
		j.setImageBitmap(sticker);
		keyK.setImageBitmap(sticker);
		l.setImageBitmap(sticker);
		z.setImageBitmap(sticker);
		x.setImageBitmap(sticker);
		keyC.setImageBitmap(sticker);
		keyB.setImageBitmap(sticker);
		n.setImageBitmap(sticker);
		m.setImageBitmap(sticker);
		v.setImageBitmap(sticker);
		menu.setImageBitmap(menu_bitmap);
		try {
			if (theme_layout != null) {
				ic_themeLay.setImageBitmap(theme_layout);
				ic_themeLay.setVisibility(View.VISIBLE);
			} else {
				ic_themeLay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		try {
			if (voice_keybord != null) {
				ic_voice_keybord.setImageBitmap(voice_keybord);
			} else {
				// A missing voice bitmap, or a failure while setting it, falls back to the
				// built-in voice drawable.
				ic_voice_keybord.setImageResource(R.drawable.voice);
			}
		} catch (Exception e) {
			ic_voice_keybord.setImageResource(R.drawable.voice);
		}

		emoji.setImageBitmap(emoji_bitmap);
		closeButton.setImageBitmap(closeBit);
		dot.setImageBitmap(commaBit);
		comma.setImageBitmap(commaBit);
		del.setImageBitmap(delBit);
		enter.setImageBitmap(delBit);
		num.setImageBitmap(delBit);
		shift.setImageBitmap(delBit);
		space.setImageBitmap(spaceBit);
	}
}

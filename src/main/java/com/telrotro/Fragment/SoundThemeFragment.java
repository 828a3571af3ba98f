/*
 * Shows a grid of downloadable sound themes inside DiyActivity and applies the one the user taps.
 * A Retrofit call fills arrayList, which backs the adapter, the span lookup and the VIP check, and
 * is saved as JSON under "SoundData". A tap goes through click, which checks VIP status, storage
 * permission and network. It then uses the cached file under StaticPath.file_path_sound or
 * downloads it, and loadSoundWithKeyboard records the choice, previews it through the SoundPool
 * and tells the activity. onCreateView must run findViewByIds and setAdapter before getData,
 * because the fetch callbacks use the views and onlineAdapter, and most activity calls are skipped
 * while mContext is null.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Listener.ItemClickListener;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.CustomSound;
import com.telrotro.Model.SoundListItem;
import com.telrotro.Model.SoundModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.SoundListOnlineAdapter;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.download.Priority;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.service.RetroClient;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.download.DownloadListener;
import com.telrotro.app.AdsHelper;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.DownloadError;
import com.telrotro.admodule.StringIds;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SoundThemeFragment extends Fragment implements ItemClickListener {

    ArrayList<CustomSound> models = new ArrayList<>();
    ArrayList<CustomSound> soundItems = new ArrayList<>();
    /**
     * Final so that the adapter, which receives this exact list instance, sees every later addAll
     * and reorder once notified.
     */
    private final ArrayList<SoundListItem> arrayList = new ArrayList<>();
    private final int initialPosition = 0;
    View rootView;
    Context mContext;
    private SoundPool spool;
    /**
     * Holds the value returned by the latest spool.load; the load-complete callback plays this ID.
     */
    private int soundID;
    ProgressBar progress;
    RelativeLayout NoInternetlayout;
    RecyclerView rvSound;
    MaterialRippleLayout refreshLayoutClick;
    private ArrayList<CustomBgTitle> bg_title;
    private SoundListOnlineAdapter onlineAdapter;
    private ProgressDialog progressDialog1;
    /**
     * Position recorded by the most recent click on an item that has a file; the download callback
     * reads it when the download ends, not when it starts.
     */
    private int tempPosition;
    /**
     * Time in elapsedRealtime milliseconds of the last refresh tap that was accepted, used for the
     * 700 ms debounce.
     */
    private long lastTimeClicked = 0;

    public SoundThemeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment recreated by the system through the no-argument constructor takes its
        // context from the activity it is attached to, and makes its SoundPool as the other
        // constructor does.
        if (mContext == null) {
            mContext = context;
            spool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
        }
    }


    /**
     * This constructor sets mContext and creates the SoundPool; through the no-arg constructor or
     * newInstance, onAttach does both.
     */
    @SuppressLint("ValidFragment")
    public SoundThemeFragment(Context context) {
        super();
        mContext = context;
        spool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Moves each item named "off_sound" (any case) that has an empty mp3 path to index 0, so the
     * silent choice shows first. For example, [a, off_sound, b] becomes [off_sound, a, b]: at i=1
     * the item is removed and reinserted at 0, and b at i=2 is left in place.
     */
    private void addDummyDataOnline() {
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                SoundListItem soundListItem = arrayList.get(i);
                if (soundListItem.getName().equalsIgnoreCase("off_sound") && TextUtils.isEmpty(soundListItem.getMp3file())) {
                    arrayList.remove(soundListItem);
                    arrayList.add(0, soundListItem);
                }
            }
        }
    }


    private void findViewByIds(View view) {
        rvSound = view.findViewById(ResourceIds.rv_sound);
        progress = view.findViewById(ResourceIds.progress);
        NoInternetlayout = view.findViewById(ResourceIds.no_internet_layout);
        refreshLayoutClick = view.findViewById(ResourceIds.refresh_layout_click);
    }

    /**
     * Does nothing when context is null. When offline it only shows the no-internet layout. When
     * online it enqueues an asynchronous request whose callbacks update the views later.
     */
    private void getData(final Context context) {
        if (context != null) {
            boolean connection = Utils.isNetworkAvailable(context);

            if (connection) {
                NoInternetlayout.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);

                Call<SoundModel> call = RetroClient.getApiService().getSoundData("getSoundData.php");
                call.enqueue(new Callback<SoundModel>() {
                    @Override
                    public void onResponse(Call<SoundModel> call, Response<SoundModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            SoundModel commonModel = response.body();
                            List<SoundListItem> orderList = commonModel.getSoundList();
                            // An empty or missing list just hides the spinner with no message;
                            // only an unsuccessful response or a null body shows the load_failed
                            // toast.
                            if (orderList != null && orderList.size() > 0) {
                                Log.e("========", "onResponse: isSuccessful");
                                // Appends to the existing items rather than replacing them, then
                                // reorders before saving and notifying, so the grid and the stored
                                // JSON share the same order.
                                arrayList.addAll(orderList);
                                addDummyDataOnline();
                                PreferenceManager.saveData(getActivity(), "SoundData", new Gson().toJson(arrayList));
                                onlineAdapter.notifyDataSetChanged();
                                progress.setVisibility(View.GONE);
                            } else {
                                progress.setVisibility(View.GONE);
                            }
                        } else {
                            progress.setVisibility(View.GONE);
                            if (context != null) {
                                Toast.makeText(mContext, StringIds2.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SoundModel> call, Throwable t) {
                        Log.e("========", "onResponse: onFailure");
                        progress.setVisibility(View.GONE);
                        if (context != null) {
                            Toast.makeText(mContext, StringIds2.load_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                NoInternetlayout.setVisibility(View.VISIBLE);
            }

        }
    }

    private void hideProgressDialog() {
        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog1.dismiss();
        }
    }

    /**
     * Returns true only when the app is not ad-free, the item's isvip is "1" and the remote
     * is_vip_enabled flag is on. Any exception, such as an out-of-range position or a null isvip,
     * leaves the result false, so the item is treated as free.
     */
    private boolean is_vip(int position) {
        boolean isAppAdFree = Data.getIsAppAdFree(getActivity());
        boolean isVip = false;
        if (!isAppAdFree) {
            try {
                if (arrayList.get(position).getIsvip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled)) {
                    isVip = true;
                }
            } catch (Exception e) {

            }
        }
        return isVip;
    }

    /**
     * Stores the local audio path in the item and persists the list. It previews only for
     * positions 1 and up, so index 0, which holds the silent item after reordering, is never
     * played. It then saves sound_pos and selectedSountID and asks DiyActivity to load the sound
     * and refresh its preview.
     */
    private void loadSoundWithKeyboard(int i, String audioPath) {
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }


        arrayList.get(i).setMp3file(audioPath);
        PreferenceManager.saveData(getActivity(), "SoundData", new Gson().toJson(arrayList));
        if (i >= 1) {
            // Any SoundPool exception is swallowed so that saving the selection and notifying the
            // activity still happen.
            try {
                spool.stop(soundID);
                // Calling run() directly executes the load on the calling thread; no new thread is
                // started.
                new Runnable() {
                    @Override
                    public void run() {
                        soundID = spool.load(arrayList.get(i).getMp3file(), 1);
                        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                // Volume scales VolumeProgress against a maximum of 15, so a
                                // progress of 9 plays at 0.6 on both channels.
                                float volume = Utils.VolumeProgress / 15.0F;
                                // Playback starts 350 ms after loading completes, and the
                                // interstitial request follows right away.
                                new Handler().postDelayed(() -> spool.play(soundID, volume, volume, 1, 0, 1f), 350);
                                showInterstitialAdsAfterSoundDownload();
                            }
                        });
                    }
                }.run();

            } catch (Exception e) {

            }
        }

        if (mContext != null) {
            PreferenceManager.saveData(mContext, "sound_pos", i);
            PreferenceManager.saveData(mContext, "SoundData", new Gson().toJson(arrayList));
        }
        Utils.themeSaveTmpModel.selectedSountID = i;
        try {
            // The cast to DiyActivity is wrapped so that a host of another type is ignored instead
            // of crashing.
            if (mContext != null) {
                ((DiyActivity) mContext).loadSound(audioPath);
            }
        } catch (Exception e) {

        }

        onlineAdapter.notifyDataSetChanged();
        try {
            if (mContext != null)
                ((DiyActivity) mContext).showPreview();
        } catch (Exception e) {

        }
    }

    public static SoundThemeFragment newInstance() {
        return new SoundThemeFragment();
    }


    @SuppressLint({"NotifyDataSetChanged", "WrongConstant"})
    private void setAdapter() {
        refreshLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps less than 700 ms apart. For example, taps at 1000 and 1500 ms run
                // one fetch, and a tap at 1800 ms runs another.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                getData(mContext);
            }
        });
        rvSound.setNestedScrollingEnabled(true);
        // Six columns per row; getSpanSize decides how many of them each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isAdd;
                try {
                    isAdd = arrayList != null && arrayList.size() > 0 && arrayList.get(position).getName().equals("AD");
                } catch (Exception e) {
                    isAdd = false;
                }

                // Items named "AD" span all six columns as a full row, and the rest take one cell.
                // A failed lookup, such as a position past the list end, falls back to one cell.
                return isAdd ? 6 : 1;

            }
        });
        rvSound.setLayoutManager(layoutManager);
        rvSound.setItemAnimator(null);
        rvSound.post(() -> rvSound.scrollToPosition(0));
        if (mContext != null) {
            // The adapter is created only when mContext is set; getData and loadSoundWithKeyboard
            // call onlineAdapter directly.
            onlineAdapter = new SoundListOnlineAdapter(mContext, arrayList, this);
            rvSound.setAdapter(onlineAdapter);
        }
    }

    /**
     * All three callbacks dismiss the download dialog; the second and third also clear
     * DiyActivity.isCappingShow.
     */
    private void showInterstitialAdsAfterSoundDownload() {

        AdsHelper.showInterstitialAd(requireActivity(),
                SoundThemeFragment.class.getSimpleName(),
                getResources().getString(StringIds.interstitial_id),
                false,
                true,
                AdManagerHolder.Companion.getInstance().getAdConfig(requireActivity()).getEnable_interstitial_all_screen(),
                () -> {
                    hideProgressDialog();
                    return null;
                }, () -> {
                    DiyActivity.isCappingShow = false;
                    hideProgressDialog();
                    return null;
                }, () -> {
                    DiyActivity.isCappingShow = false;
                    hideProgressDialog();
                    return null;
                });

    }

    /**
     * Does nothing if the dialog was never built, which happens when mContext was null in
     * onCreateView. Otherwise it dismisses any showing instance before calling show again.
     */
    private void showProgressDialog() {
        if (progressDialog1 != null) {
            if (progressDialog1.isShowing()) {
                progressDialog1.dismiss();
            }
            progressDialog1.show();
        }
    }

    /**
     * Checks run in this order: the VIP gate opens the subscription screen, a missing storage
     * permission triggers a request, and no network shows a toast. Only then is the tapped item
     * applied.
     */
    @Override
    public void click(int position) {
        if (is_vip(position)) {
            Utils.startSubscriptionActivity(getActivity());
        } else {
            if (PermissionHelper.hasStoragePermission(requireActivity())) {
                if (mContext != null) {
                    if (Utils.isNetworkAvailable(mContext)) {
                        SoundListItem soundListItem = arrayList.get(position);
                        // An item with an empty mp3 path, the silent choice, only saves its
                        // position and refreshes the preview, with no download or SoundPool work.
                        if (!TextUtils.isEmpty(soundListItem.getMp3file())) {
                            tempPosition = position;
                            // The remote URL is PROTOCOL + DOMAIN + the item's relative path. The
                            // local name comes from Data.getNameFromUrl, so the same URL always
                            // maps to the same cached file.
                            String onlineSound = allURL.PROTOCOL + allURL.DOMAIN + soundListItem.getMp3file();
                            Log.e("=======", "onPermissionGranted: " + onlineSound);


                            File file = new File(StaticPath.file_path_sound + Data.getNameFromUrl(onlineSound));
                            // A non-empty cached file is used directly; a zero-length file is
                            // treated as missing and downloaded again.
                            if (file.exists() && file.length() > 0L) {
                                // load sound
                                loadSoundWithKeyboard(position, (StaticPath.file_path_sound + Data.getNameFromUrl(onlineSound)));
                            } else {
                                showProgressDialog();
                                // The "downloadTest" tag is what onDestroyView cancels by.
                                DownloadRequest.download(onlineSound, file.getParent(), file.getName())
                                        .setTag("downloadTest")
                                        .setPriority(Priority.MEDIUM)
                                        .build().start(new DownloadListener() {
                                            @Override
                                            public void onDownloadComplete() {
                                                hideProgressDialog();
                                                // Uses the file path captured for this request
                                                // together with tempPosition as it stands at
                                                // completion.
                                                loadSoundWithKeyboard(tempPosition, file.getAbsolutePath());
                                                hideProgressDialog();
                                            }

                                            @Override
                                            public void onError(DownloadError error) {
                                                hideProgressDialog();
                                                Toast.makeText(requireActivity(), requireActivity().getString(StringIds2.download_failed), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        } else {
                            PreferenceManager.saveData(getActivity(), "sound_pos", position);
                            onlineAdapter.notifyDataSetChanged();
                            ((DiyActivity) mContext).showPreview();
                        }
                    } else {
                        Toast.makeText(mContext, StringIds2.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                PermissionHelper.requestStoragePermission(requireActivity());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(StyleIds.fragment_sound_theme, container, false);
        findViewByIds(rootView);
        setAdapter();
        if (mContext != null) {
            // The dialog is built only when mContext is set, and download feedback depends on it.
            progressDialog1 = new ProgressDialog(getActivity());
            progressDialog1.setTitle("Information ");
            progressDialog1.setMessage("Downloading...");
            progressDialog1.setCancelable(false);

            // Fetches only when the list is empty, so a recreated view reuses items already in
            // memory instead of requesting them again.
            if (arrayList.size() == 0) {
                getData(mContext);
            }

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the SoundPool when the fragment is destroyed; neither constructor nor onAttach
        // runs again to replace it, since onAttach creates one only while mContext is null.
        super.onDestroy();
        if (spool != null) {
            spool.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending theme download when the view is torn down, so its callbacks no
        // longer arrive for a fragment without views.
        DownloadRequest.cancel("downloadTest");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible) {
            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("Volume", "from_sound"));
            AdsConfig.isMenuColor = true;
            AdsConfig.fragSettingvisible = true;

            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_sound", 0);
                ((DiyActivity) mContext).ShowDiySetting();
                DiyActivity.hideDiyhintText();
            }

        }
    }


}

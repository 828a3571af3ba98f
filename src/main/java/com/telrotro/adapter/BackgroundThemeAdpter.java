/*
 * Shows selectable keyboard backgrounds as a sectioned grid and applies the one the user taps.
 * getCount splits each section into a header row plus rows of numberOfCols tiles and records where
 * each section starts and ends. getItem and getView read those records, so getCount must run
 * before them. Rows 1 and 2 hold the camera and gallery shortcuts and device gallery images; other
 * rows show catalog models loaded with Glide or Picasso. A catalog tap goes to setClick, which
 * saves the choice to preferences and either downloads the file or hands the stored file's bitmap
 * to DiyActivity.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Model.GalleryImageModel;
import com.telrotro.Model.GenericModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.ads3.AdsManager;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgressListener;
import com.telrotro.download.Priority;
import com.squareup.picasso.Callback;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.telrotro.view.CustomTextViewSubTitle;
import com.squareup.picasso.Picasso;
import com.elnofen.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each element of items maps a section type to that section's objects; each row the list shows is
 * one slice of numberOfCols objects from one section.
 */
public class BackgroundThemeAdpter extends ArrayAdapter<Map<String, List<Object>>> {

    /**
     * Holds the caller's list as passed in; getCount walks every map in it, and so does getItem.
     */
    List<Map<String, List<Object>>> items = new ArrayList<>();
    /**
     * Header row positions, kept as strings; getCount fills it and isHeaderPosition checks against
     * it.
     */
    List<String> headerPositions = new ArrayList<>();
    /**
     * Maps a section type to "start,end", where start is its header position and end is its last
     * row, both inclusive; insertion order is the order in which getCount met the sections.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<>();
    /**
     * Maps a section type to its header position, which getItem subtracts to find a row index
     * within the section.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<>();
    LayoutInflater layoutInflater;
    View.OnClickListener mItemClickListener;
    Map<String, String> sectionHeaderTitles;
    /**
     * Tiles per row, used as the divisor in getCount and the slice width in getItem; zero would
     * make getCount divide by zero.
     */
    int numberOfCols;
    /**
     * Both fields are overwritten by every tile that getView binds, so they hold only the last
     * tile's values.
     */
    String preview, background;
    Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor edit;
    private String bg_imagefile;
    private File myDir1, myDir;
    private Random rand;
    /**
     * A single dialog built on the activity and reused for every load; hideProgressDialog
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private Activity activity;
    private OnPhotoClickedListener mListener;
    ArrayList<GalleryImageModel> galleryData;
    BackgroundThemeFragment backgroundThemeFragment;
    /**
     * Set when row 1 or 2 is bound or selected; gallery tiles in those rows load only while it is
     * true, and a failure while binding one resets it.
     */
    boolean checkPos = false;
    /**
     * Index 0 is the camera shortcut and index 1 the gallery shortcut, matching columns 0 and 1 of
     * row 1.
     */
    int[] defaultBg = new int[]{DrawableIds.default_bg_camera, DrawableIds.default_bg_gallery};

    /**
     * @param items     list of objects
     * @param cols      number of columns
     */
    public BackgroundThemeAdpter(LayoutInflater inflater, Context context, Activity activity, BackgroundThemeFragment backgroundThemeFragment, int resource, List<Map<String, List<Object>>> items, ArrayList<GalleryImageModel> galleryData, Map<String, String> sectionHeaderTitles, int cols, View.OnClickListener itemClickListener, OnPhotoClickedListener listener) {
        // The items go to ArrayAdapter too, but getCount and getItem are overridden and use the
        // section layout instead.
        super(context, resource, items);
        this.items = items;
        this.numberOfCols = cols;
        try {
            this.layoutInflater = inflater;
            this.mItemClickListener = itemClickListener;
            this.sectionHeaderTitles = sectionHeaderTitles;
            this.context = context;
            this.backgroundThemeFragment = backgroundThemeFragment;
            this.activity = activity;
            this.galleryData = galleryData;
            mListener = listener;

            // Selection state ("bg_name_tmp", "bg_select", and the others) is written to this
            // store through edit; getView reads it back to mark the chosen tile.
            prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            edit = prefs.edit();
            // If anything above throws, the catch swallows it and the remaining fields stay null.
            progressDialog = new ProgressDialog(activity);

        } catch (Exception e) {
        }
    }

    /**
     * get header name to be displayed for the given section type
     *
     * @param type section type
     * @return header title for the type, or the type itself when no titles are set
     */
    private String getHeaderForSection(String type) {
        // A non-null map with no entry for type yields null, and the header then shows no text.
        if (sectionHeaderTitles != null) {
            return sectionHeaderTitles.get(type);
        } else {
            return type;
        }
    }

    /**
     * Glide.with throws for a destroyed Activity, so callers check this first; a destroyed or
     * finishing Activity gives false, a null context gives false, and any other context gives
     * true.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * A single timestamp shared by every tile's click listener, so any tap within 700 ms of the
     * last accepted tap on any tile is ignored.
     */
    private long lastTimeClicked = 0;

    /**
     * Applies the background at bg_imagefile, which only setClick assigns, so setClick must have
     * run first.
     */
    public void dowloadnBackgroundClick() {

        try {
            // The load is asynchronous, so the dialog is hidden and the adapter refreshed below
            // before the bitmap arrives.
            Glide.with(context).asBitmap().load(bg_imagefile).into(new SimpleTarget() {
                // SimpleTarget is used as a raw type, so this override receives Object and casts
                // it to Bitmap for the typed overload that follows.
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    onResourceReady((Bitmap) resource, transition);
                }

                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ((DiyActivity) context).setKeyboardBackgrounds(resource);

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    super.onLoadFailed(errorDrawable);
                }
            });
            // Runs right after the load is queued; only the load result, not this refresh, reaches
            // setKeyboardBackgrounds.
            hideProgressDialog();
            notifyDataSetChanged();
            AdsConfig.diyGfSelected = false;
            ((DiyActivity) context).refreshDiyBgAdapter();
        } catch (Exception e) {
            try {
                hideProgressDialog();
            } catch (Exception e2) {
            }
            // Fallback: loads the same path as a file Uri with disk and memory caching off, so
            // Glide decodes the file as it is now on disk. The refresh waits here for success or
            // failure.
            try {
                File imageFile = new File(bg_imagefile);
                if (isValidContextForGlide(context)) {
                    Glide.with(context).asBitmap().load(Uri.fromFile(imageFile)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache( true ).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            onResourceReady((Bitmap) resource, transition);
                        }
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ((DiyActivity) context).setKeyboardBackgrounds(resource);
                            notifyDataSetChanged();
                            AdsConfig.diyGfSelected = false;
                            ((DiyActivity) context).refreshDiyBgAdapter();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            notifyDataSetChanged();
                            AdsConfig.diyGfSelected = false;
                            ((DiyActivity) context).refreshDiyBgAdapter();
                        }
                    });
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Also records the header positions and section ranges that the other lookups use, so it must
     * be called before getItem, getView or isHeaderPosition.
     */
    @Override
    public int getCount() {
        // set header positions
        int count = 0;
        for (Map<String, List<Object>> m : items) {
            for (String key : m.keySet()) {
                // Rows is the ceiling of size / numberOfCols: with 3 columns, 7 items give 7 % 3 =
                // 1, so 7 / 3 + 1 = 3 rows.
                long modNumber = m.get(key).size() % numberOfCols;
                long rows = modNumber == 0 ? m.get(key).size() / numberOfCols : (m.get(key).size() / numberOfCols) + 1;
                // A section with no items gets zero rows, so it gets no header and no range entry,
                // and count does not move.
                if (rows > 0) {
                    headerPositions.add(String.valueOf(count));
                    offsetForItemTypeMap.put(key, count);
                    itemTypePositionsMap.put(key, count + "," + (count + (int) rows));
                    count = count + 1;
                }
                // With 3 columns, a first section of 7 items has its header at 0 and the range
                // "0,3" with rows 1 to 3, and the next section starts at 4.
                count = count + (int) rows;
            }
        }
        return count;
    }

    /**
     * Returns null for header positions and for any position whose lookup or slice fails.
     */
    @Override
    public Map<String, List<Object>> getItem(int position) {
        if (!isHeaderPosition(position)) {
            String itemType = getItemTypeAtPosition(position);
            List<Object> itemListForType = null;
            for (Map<String, List<Object>> m : items) {
                if (m.containsKey(itemType)) {
                    itemListForType = m.get(itemType);
                    break;
                }
            }
            if (itemListForType != null) {
                try {
                    int row = getOffsetForItemType(itemType);
                    // Turns the list position into a row index within the section: with the header
                    // at 0, position 2 becomes row 1.
                    position = position - row - 1;
                    // Row 1 with 3 columns starts at item 3, and the end is clamped to the list
                    // size, so with 7 items row 2 gives only item 6.
                    int index = (position * numberOfCols);
                    List<Object> itemList = itemListForType.subList(index, index + numberOfCols < itemListForType.size() ? index + numberOfCols : itemListForType.size());
                    Map<String, List<Object>> m = new HashMap<>();
                    m.put(itemType, itemList);
                    return m;
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Checks ranges in insertion order and returns the first whose inclusive start..end holds
     * position, so the header position also maps to its own section; "Unknown" when none does.
     */
    public String getItemTypeAtPosition(int position) {
        for (String key : itemTypePositionsMap.keySet()) {
            String rowValues[] = itemTypePositionsMap.get(key).split(",");
            int start = Integer.valueOf(rowValues[0]);
            int end = Integer.valueOf(rowValues[1]);
            if (position >= start && position <= end) {
                return key;
            }
        }
        return "Unknown";
    }


    /**
     * An absent type makes the unboxing of null throw; getItem catches that and returns null.
     */
    public int getOffsetForItemType(String type) {
        return offsetForItemTypeMap.get(type);
    }

    /**
     * Inflates a fresh view on every call and never reuses convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("DATA_ADAPTER", galleryData.toString());
        Log.d("DATA_ADAPTER", sectionHeaderTitles.toString());

        try {
            // Create new header
            if (isHeaderPosition(position)) {
                // A header row shows the section's title, found through the range that contains
                // its position.
                View headerView = layoutInflater.inflate(StyleIds.section_header, null);
                try {
                    CustomTextViewSubTitle category = (CustomTextViewSubTitle) headerView.findViewById(ResourceIds.section);
                    String headerTitle = getHeaderForSection(getItemTypeAtPosition(position));
                    category.setText(headerTitle);
                } catch (Exception e) {
                }
                return headerView;
            }
            // Rows 1 and 2 are special cases below; every other row binds GenericModel tiles from
            // its getItem slice.
            LinearLayout view = (LinearLayout) layoutInflater.inflate(StyleIds.background_row, null);
            Map<String, List<Object>> itemMap = getItem(position);
            if (itemMap != null) {
                List<Object> models = itemMap.get(getItemTypeAtPosition(position));
                // Rows 1 and 2 are fixed positions, so they only match the shortcut and gallery
                // rows when the first section's header is at position 0.
                if (position == 1 || position == 2) {
                    checkPos = true;
                }
                // Every row gets numberOfCols frames; a column with nothing to show keeps an empty
                // frame.
                for (int i = 0; i < numberOfCols; i++) {
                    FrameLayout imageLayout = (FrameLayout) layoutInflater.inflate(StyleIds.background_item, view, false);
                    ImageView backgroundImage = (ImageView) imageLayout.findViewById(ResourceIds.img_bg);
                    ImageView download_icon_bg = (ImageView) imageLayout.findViewById(ResourceIds.download_icon);
                    ImageView badge_crown_icon = (ImageView) imageLayout.findViewById(ResourceIds.badge_crown_icon);
                    ImageView selectedImage = (ImageView) imageLayout.findViewById(ResourceIds.diy_chk_image);
                    // Columns 0 and 1 are the camera and gallery shortcuts; from column 2 on,
                    // column i shows gallery entry i - 2.
                    if (position == 1) {
                        // Camera and gallery shortcuts first, then gallery images
                        Log.e("TAGDigs", "getView: " + defaultBg);
                        if (i < defaultBg.length) {
                            backgroundImage.setImageResource(defaultBg[i]);

                            final int finalI = i;
                            backgroundImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdsManager.adRemovalFlagSetter.setFlag();
                                    // The ad flag is set even for a tap that the 700 ms debounce
                                    // then drops.
                                    if ((SystemClock.elapsedRealtime() - lastTimeClicked) < 700) {
                                        return;
                                    }
                                    lastTimeClicked = SystemClock.elapsedRealtime();


                                    // Without permission a tap only requests it; this listener
                                    // then starts neither capture nor picking.
                                    if (finalI == 0) {
                                        if (PermissionHelper.hasCameraPermission(context)) {
                                            backgroundThemeFragment.getCaptureImage();
                                        } else {
                                            PermissionHelper.requestCameraPermission(activity);
                                        }
                                    } else {
                                        if (PermissionHelper.hasStoragePermission(activity)) {
                                            backgroundThemeFragment.getImage();
                                        } else {
                                            PermissionHelper.requestStoragePermission(activity);
                                        }
                                    }
                                }
                            });

                        } else {
                            try {
                                // Gallery tiles show only while fewer than 12 gallery images are
                                // loaded; otherwise, or when the list is empty, the tile is
                                // hidden.
                                if (!galleryData.isEmpty() && galleryData.size() < 12 && checkPos) {
                                    preview = galleryData.get(i - 2).getPath();


                                        // The tick shows when the saved temporary background path
                                        // equals this gallery path.
                                        if (PreferenceManager.getStringData(context, PreferenceKeys.bg_name_tmp, "").equals(preview)) {
                                            selectedImage.setVisibility(View.VISIBLE);
                                        } else {
                                            selectedImage.setVisibility(View.GONE);

                                        }


                                    // Glide loads a 100×100 center-cropped thumbnail and shows the
                                    // placeholder until it arrives.
                                    Glide.with(context).load(galleryData.get(i - 2).getPath()).centerCrop().placeholder(DrawableIds.placeholder).override(100, 100).into(backgroundImage);
                                    final int finalI1 = i;
                                    backgroundImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AdsManager.adRemovalFlagSetter.setFlag();
                                            // Applying a local gallery image still needs the
                                            // network; without it the tap shows only a toast.
                                            if (Utils.isNetworkAvailable(context)) {
                                                if ((SystemClock.elapsedRealtime() - lastTimeClicked) < 700) {
                                                    return;
                                                }
                                                lastTimeClicked = SystemClock.elapsedRealtime();
                                                Log.d("CLICKED_GAL", "-0--------------------------------");
                                                try {
                                                    if (progressDialog != null) {

                                                        progressDialog.setTitle(StringIds2.Wait);
                                                        progressDialog.setMessage(context.getString(StringIds2.LoadingBG));
                                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                        progressDialog.setCanceledOnTouchOutside(false);
                                                        progressDialog.show();
                                                    }

                                                } catch (Exception e) {
                                                }
                                                // finalI1 keeps this column's index for the
                                                // listener, so the tap applies the same entry
                                                // (finalI1 - 2) that the tile shows.
                                                File imgFile = new File(galleryData.get(finalI1 - 2).getPath());
                                                if (imgFile.exists()) {

                                                    backgroundThemeFragment.setCropImage(galleryData.get(finalI1 - 2).getPath());
                                                    PreferenceManager.saveData(context, PreferenceKeys.bg_name_tmp, galleryData.get(finalI1 - 2).getPath());
                                                } else {
                                                    Toast.makeText(context, StringIds2.ErrorImg, Toast.LENGTH_SHORT).show();
                                                }
                                                // The dialog is dismissed 300 ms later on the thread
                                                // that made the Handler, whether or not the file
                                                // existed.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        (BackgroundThemeAdpter.this).hideProgressDialog();


                                                    }
                                                }, 300);
                                                // Rebinds the rows so the tick moves to the newly
                                                // saved path.
                                                notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                } else {
                                    backgroundImage.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // An index past the gallery list ends up here; resetting checkPos
                                // makes the later columns in this row hide their tiles.
                                e.printStackTrace();
                                hideProgressDialog();
                                checkPos = false;
                            }

                        }
                    } else if (position == 2) {
                        // Remaining gallery images continue after the first row
                        try {
                            // Column i shows gallery entry i + 4; with six columns, row 1 covers
                            // entries 0 to 3 and this row goes on with 4 to 9.
                            if (checkPos) {
                                // When i + 4 passes the end of the gallery list this throws, and
                                // the catch clears checkPos, so the remaining columns in this row
                                // stay unbound.
                                preview = galleryData.get(i + 4).getPath();
                                Log.w("msg", "preview== " + preview);
                                if (PreferenceManager.getStringData(context, PreferenceKeys.bg_name_tmp, "").equals(preview)) {
                                    selectedImage.setVisibility(View.VISIBLE);
                                } else {
                                    selectedImage.setVisibility(View.GONE);

                                }
                                Log.w("msg", "poss");
                                Glide.with(context).load(galleryData.get(i + 4).getPath()).centerCrop().placeholder(DrawableIds.placeholder).override(100, 100).into(backgroundImage);
                                Log.w("msg", "galleryData== " + galleryData.get(i + 4));
                                final int finalI1 = i;
                                backgroundImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AdsManager.adRemovalFlagSetter.setFlag();
                                        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < 700) {
                                            return;
                                        }
                                        lastTimeClicked = SystemClock.elapsedRealtime();
                                        try {
                                            // The dialog is shown only while the fragment's
                                            // activity is not finishing; a null activity throws
                                            // and is swallowed, and the tap goes on without the
                                            // dialog.
                                            if (!backgroundThemeFragment.getActivity().isFinishing()) {
                                                if (progressDialog != null) {
                                                    progressDialog.setTitle(StringIds2.Wait);
                                                    progressDialog.setMessage(context.getString(StringIds2.LoadingBG));
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    progressDialog.setCanceledOnTouchOutside(false);
                                                    progressDialog.show();
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        Log.w("msg finalI1 + 4", String.valueOf(finalI1 + 4));
                                        Log.w("msg finalI1?", galleryData.get(finalI1 + 4).getName());
                                        File imgFile = new File(galleryData.get(finalI1 + 4).getPath());
                                        if (imgFile.exists()) {
                                                backgroundThemeFragment.setCropImage(galleryData.get(finalI1 + 4).getPath());
                                                PreferenceManager.saveData(context, PreferenceKeys.bg_name_tmp, galleryData.get(finalI1 + 4).getPath());

                                        } else {
                                            Toast.makeText(context, StringIds2.ErrorImg, Toast.LENGTH_SHORT).show();
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                (BackgroundThemeAdpter.this).hideProgressDialog();
                                            }
                                        }, 300);
                                        notifyDataSetChanged();
                                    }
                                });

                            }
                        } catch (Exception e) {
                            checkPos = false;
                        }
                    } else {
                        // The last row of a section may hold fewer models than columns; the extra
                        // frames stay empty.
                        if (i < models.size()) {
                            final GenericModel model = (GenericModel) models.get(i);
                            preview = model.getPreview();
                            background = model.getBackground();
                            // The tick compares the model's preview with "bg_name_tmp" from the
                            // theme preferences, which setClick writes.
                            if (prefs.getString("bg_name_tmp", "").equals(preview)) {
                                selectedImage.setVisibility(View.VISIBLE);
                            } else {
                                selectedImage.setVisibility(View.GONE);
                            }
                            rand = new Random();
                            // "Unsplash_more" is the tile that opens the picker: it shows a fixed
                            // drawable with no tick and no download icon.
                            if (model.getCat_name().equals("Unsplash_more")) {
                                Log.d("PICASSO", "*************************************************************************" + model.getPreview());
                                selectedImage.setVisibility(View.GONE);
                                download_icon_bg.setVisibility(View.GONE);
                                Glide.with(activity)
                                        .load(DrawableIds.unsplash_more)
                                        .dontTransform()
                                        .placeholder(DrawableIds.placeholder)
                                        .error(DrawableIds.image_error)
                                        .into(backgroundImage);

                            } else if (model.getCat_name().equals("Unsplash")) {
                                download_icon_bg.setVisibility(View.GONE);
                                Glide.with(activity)
                                        .load(model.getPreview())
                                        .centerCrop()
                                        .placeholder(DrawableIds.placeholder)
                                        .load(model.getPreview())
                                        .into(backgroundImage);
                                Log.d("msg_____", "*************************************************************************" + model.getPreview());
                            } else {
                                // Catalog tiles load URL_PREFIX plus the background path with
                                // Picasso; the callback only logs the outcome.
                                Picasso.get()
                                        .load(allURL.URL_PREFIX + model.getBackground())
                                        .placeholder(DrawableIds.placeholder)
                                        .into(backgroundImage, new Callback() {
                                            @Override
                                            public void onError(Exception e) {
                                                Log.d("PICASSO", "ERROR" + e.getMessage());
                                            }

                                            @Override
                                            public void onSuccess() {
                                                Log.d("PICASSO", "SUCCESS");
                                            }
                                        });
                            }
                            // The column index is stored on the image view under imgTag.
                            backgroundImage.setTag(ResourceIds.imgTag, i);
                            download_icon_bg.setImageResource(DrawableIds.ic_download);

                            // A catalog item counts as downloaded when <name>.webp exists in
                            // DIYBackground; Unsplash tiles never show the download icon.
                            File file = new File(StaticPath.file_path + "/DIYBackground/", model.getName() + ".webp");
                            if (file.exists() || model.getCat_name().equals("Unsplash_more") || model.getCat_name().equals("Unsplash")) {

                                download_icon_bg.setVisibility(View.GONE);
                                badge_crown_icon.setVisibility(View.GONE);

                            } else {

                                download_icon_bg.setVisibility(View.VISIBLE);
                            }

                            // This decides the crown on its own, after the check above, so only
                            // the download icon result of that check stays in effect.
                            if (is_vip(model)) {
                                badge_crown_icon.setVisibility(View.VISIBLE);
                            } else {
                                badge_crown_icon.setVisibility(View.GONE);
                            }
                            backgroundImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Shares lastTimeClicked with every other tile, so taps on
                                    // different tiles are also debounced together.
                                    if ((SystemClock.elapsedRealtime() - lastTimeClicked) < 700) {
                                        return;
                                    }
                                    lastTimeClicked = SystemClock.elapsedRealtime();
                                    if (model.getCat_name().contains("Unsplash")) {

                                        if (model.getCat_name().equals("Unsplash_more")) {
                                            // Opens the Unsplash picker with request code 1234;
                                            // the picked result arrives in the activity's
                                            // onActivityResult.
                                            activity.startActivityForResult(UnsplashPickerActivity.Companion.getStartingIntent(context, false), 1234);
                                        } else {
                                            // A plain Unsplash tile passes its background URL and
                                            // category to the listener instead of going through
                                            // setClick.
                                            mListener.photoClicked(model.getBackground(), model.getCat_name());
                                        }

                                    } else {
                                        setClick(model, position);
                                    }
                                }
                            });
                        }
                    }
                    // Each frame carries its row position under relativeLayoutTag and its column
                    // index under bind.
                    imageLayout.setTag(ResourceIds.relativeLayoutTag, position);
                    imageLayout.setTag(ResourceIds.bind, i);
                    view.addView(imageLayout);
                }
            }
            return view;
        } catch (Exception e) {
        }
        // Any exception while building the row returns convertView as passed in, which can be null
        // when the list has no view to recycle.
        return convertView;
    }

    /**
     * Gets the background URL and the category name of a tapped Unsplash tile.
     */
    public interface OnPhotoClickedListener {
        void photoClicked(String url, String cat_name);
    }
    /**
     * Safe to call when no dialog is showing; it can run from the delayed runnables, the download
     * error callback and the Glide callbacks.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    // is header position
    public boolean isHeaderPosition(int position) {
        // Positions are stored as strings, so the int is converted before the lookup.
        return headerPositions.contains(String.valueOf(position)) ? true : false;
    }

    /**
     * Always false for an ad-free app; otherwise true only for isVip "1" when the remote config
     * flag is enabled. Any exception, such as a null field, gives false.
     */
    private Boolean is_vip(GenericModel model) {
        try {
            if (!Data.getIsAppAdFree(context)) {
                return model.getisVip().equals("1") && AdsConfig.remoteConfig.getBoolean(AdsConfig.is_vip_enabled);
            } else {
                return false;
            }
        } catch (Exception ee) {
            return false;
        }
    }

    /**
     * Needs the network; a VIP item opens the subscription screen and changes no state.
     */
    public void setClick(GenericModel model, int position) {


        if (Utils.isNetworkAvailable(context)) {
            Log.d("msg_____", "***************************" + model.getName());
            if (is_vip(model)) {
                Utils.startSubscriptionActivity(context);
            } else {
                // Only sets checkPos; catalog items from rows 1 and 2 reach here only if getView
                // binds models there.
                if (position == 1 || position == 2) {
                    checkPos = true;
                }
                    try {

                        // Saves the selection before any file work, with blur reset to 0, and
                        // commits synchronously so getView sees it on the refresh.
                        edit.putBoolean("bg_select", true);
                        Log.w("msg", "finalModel1--- " + model.getPreview());
                        edit.putString("bg_name_tmp", model.getPreview());
                        edit.putString("from_bg", "sdcard");
                        edit.putInt("blur_progress", 0);
                        edit.putInt("blur_progress_per", 0);
                        edit.commit();
                        myDir1 = new File(StaticPath.file_path + "/DIYBackground");
                        myDir1.mkdirs();
                        myDir = new File(StaticPath.file_path);
                        myDir.mkdirs();
                        // Takes the extension from the preview's last "." and keeps the dot, so
                        // ".../abc.jpg" gives ".jpg"; a preview with no "." throws, which skips
                        // everything after it, including the bg_bitmap_tmp write.
                        final String XSDDS =
                                model.getPreview().substring(model.getPreview()
                                        .lastIndexOf("."));
                        String name = model.getName();
                        final String Entwert = "/" + name + XSDDS;
                        // The image is loaded from where the download below puts it.
                        bg_imagefile = StaticPath.file_path + "DIYBackground" + Entwert;
                        // Whether to download is decided by <name>.webp, while the download below
                        // saves under the preview's extension.
                        File bg_image_file = new File(StaticPath.file_path + "/DIYBackground/", model.getName() + ".webp");
                        if (!bg_image_file.exists()) {
                            try {
                                if (progressDialog != null) {
                                    progressDialog.setTitle("Downloading Background");
                                    progressDialog.setMessage("Loading...");
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("PROGRESSDIALOG", e.getMessage());
                            }
                            Log.w("msg", "BG_Path== " + StaticPath.file_path);
                            // Downloads URL_PREFIX plus the preview path into DIYBackground as
                            // Entwert at IMMEDIATE priority; progress is ignored.
                            DownloadRequest.create(allURL.URL_PREFIX + model.getPreview(), StaticPath.file_path + "/DIYBackground", Entwert)
                                    .setTag("downloadTest")
                                    .setPriority(Priority.IMMEDIATE)
                                    .build()
                                    .setProgressListener(new DownloadProgressListener() {
                                        @Override
                                        public void onProgress(long downloadedBytes, long totalBytes) {
                                        }
                                    })
                                    .setDownloadListener(new DownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            // Completion goes to the fragment, and the dialog
                                            // stays up; only the error path hides it here.
                                            backgroundThemeFragment.mShowAdsOnDownloadItem();

                                        }

                                        @Override
                                        public void onError(DownloadError error) {
                                            Log.w("msg", "error== " + error.getMessage());
                                            hideProgressDialog();
                                        }
                                    });
                        } else {
                            try {
                                // The file is already present, so it is decoded and applied right
                                // away; dismiss and refresh run while the load is still pending.
                                Glide.with(context).asBitmap().load(bg_imagefile).into(new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                        onResourceReady((Bitmap) resource, transition);
                                    }

                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        ((DiyActivity) context).setKeyboardBackgrounds(resource);

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                        super.onLoadFailed(errorDrawable);
                                    }
                                });
                                // This calls dismiss directly with no null check; a throw here or
                                // above drops into the uncached file-Uri retry.
                                progressDialog.dismiss();
                                notifyDataSetChanged();
                                AdsConfig.diyGfSelected = false;
                                ((DiyActivity) context).refreshDiyBgAdapter();
                            } catch (Exception e) {
                                File imageFile = new File(bg_imagefile);
                                    // The retry skips the disk and memory caches and defers hide
                                    // and refresh to its callbacks, so they run after success or
                                    // failure.
                                    Glide.with(context).asBitmap().load(Uri.fromFile(imageFile)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache( true ).into(new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                            onResourceReady((Bitmap) resource, transition);
                                        }
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            ((DiyActivity) context).setKeyboardBackgrounds(resource);
                                            hideProgressDialog();
                                            notifyDataSetChanged();
                                            AdsConfig.diyGfSelected = false;
                                            ((DiyActivity) context).refreshDiyBgAdapter();
                                        }
                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            hideProgressDialog();
                                            notifyDataSetChanged();
                                            AdsConfig.diyGfSelected = false;
                                            ((DiyActivity) context).refreshDiyBgAdapter();
                                        }
                                    });

                                }
                        }
                    // Stored after either branch, including when only a download was queued, so it
                    // names the path before the file is there.
                    edit.putString("bg_bitmap_tmp", bg_imagefile);
                    edit.commit();
                    } catch(Exception e){
                    }
                notifyDataSetChanged();



            }

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }



}

/*
 * Runs the DIY keyboard background picker: a sectioned list of recent gallery images, Unsplash
 * photos and server backgrounds grouped by category, with any chosen image sent through UCrop.
 * onCreateView binds the views and starts SetBackground, which posts to the background endpoint.
 * Its onPostExecute then rebuilds the shared items and sectionHeaderTitles collections that the
 * BackgroundThemeAdpter was given, using the photos list that initValue and onResume fetch from
 * Unsplash. Images from the gallery (request 1000), the camera (111), the Unsplash picker (1234)
 * or a tapped Unsplash tile are copied or downloaded under StaticPath.file_path, then passed to
 * startCropActivity, which stores the crop target under "crop_path". The isEnded flag decides
 * whether view creation and resume load again.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.telrotro.Model.BackgroundThemeModel;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.GalleryImageModel;
import com.telrotro.Model.Photo;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.BackgroundThemeAdpter;
import com.telrotro.adresources.AdStringIds;
import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;
import com.telrotro.download.Downloader;
import com.telrotro.download.FileDownloader;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadProgressListener;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.download.Priority;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.service.UnsplashClient;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.elnofen.pickerandroid.photopicker.presentation.UnsplashPickerActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BackgroundThemeFragment extends Fragment {


    public static boolean checkDef = false;
    private static final int NUMBER_OF_COLS = 6;
    public static List<Object> sharedItems = new ArrayList<>();
    ApiService dataService;
    Object models = null;
    /**
     * Backing list of the DEFAULT section. onPreExecute clears it, and each successful load
     * refills it with 12 placeholder entries.
     */
    List<Object> list = new ArrayList<>();
    /**
     * requestMode is the request code that getImage uses and that onActivityResult checks. The
     * camera and the Unsplash picker use the literals 111 and 1234 instead.
     */
    private final int initialMode  = 0, requestMode = 1000;
    private ProgressDialog progressDialog;
    ListView  gv;
    RelativeLayout NoInternetlayout;
    ProgressBar progress, progreess;
    SharedPreferences prefs;

    MaterialRippleLayout refresh_layout_click;
    RelativeLayout simpleProgressBar1;
    private BackgroundThemeAdpter adapter;
    View v1;
    Context mContext;
    View.OnClickListener mItemClickListener;
    private String path;
    private ArrayList<CustomBgClass> bg;
    private String isVip;
    private ArrayList<CustomBgTitle> bg_title;
    private boolean mLoading;
    /**
     * Running total of server entries across loads. The only write adds the new array length, so
     * each refresh adds to it: for example, two loads of 20 entries leave it at 40.
     */
    private int LastThemeCount = 0;
    private String mImagename;
    private String background_img;
    private String preview_img;
    /**
     * Starts true so that the first view creation loads. onPostExecute sets it to false only when
     * the server returns more than one entry; after that, onCreateView, initValue and onResume
     * skip their loads, and only the refresh button reloads.
     */
    private boolean isEnded = true;
    private String cat_name;
    private SharedPreferences.Editor edit;
    /**
     * Maps each section type to its header text. Every put in this class uses the type string
     * itself as the title.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    List<String> itemTypesList = new ArrayList<>();
    Map<String, List<Object>> map= new HashMap<>();
    /**
     * Holds one single-key map per section, added in the order onPostExecute builds them. The
     * adapter is handed this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    List<Map<String, List<Object>>> items = new ArrayList<>();

    /**
     * Holds the result of the Unsplash random-photos call. onPostExecute reads up to its first
     * eleven entries; a null or shorter list only shortens the UNSPLASH section.
     */
    List<Photo> photos =new ArrayList<>();

    private boolean isFirst = false;
    /**
     * Debounce timestamp shared by the refresh button and the photo-click listener. A tap less
     * than 700 ms after the last accepted tap is dropped without updating it: accepted at 10000,
     * 10500 is dropped, 10800 is accepted.
     */
    private long lastTimeClicked = 0;

    @SuppressLint("ValidFragment")
    public BackgroundThemeFragment(Context mContext) {
        this.mContext = mContext;
    }

    public BackgroundThemeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment recreated by the system through the no-argument constructor takes its
        // context from the activity it is attached to.
        if (mContext == null) mContext = context;
    }

    /**
     * Creates an empty temp*.jpg file directly in StaticPath.file_path. The path is stored with a
     * "file:" prefix so that the camera branch of onActivityResult can Uri.parse it and get the
     * absolute path back from getPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File storageDir = new File(StaticPath.file_path);
        File image = File.createTempFile("temp", ".jpg", storageDir);
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        Log.w("msg", " this.mCurrentPhotoPath -------------" + mCurrentPhotoPath);
        return image;
    }

    /**
     * Dismisses the spinner only while the activity is not finishing. Any exception, including one
     * from a detached fragment where getActivity returns null, is swallowed.
     */
    private void dismissProgressDialog() {
        try {
            if (!getActivity().isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queries MediaStore for image file paths, newest DATE_ADDED first, and wraps each one with
     * its file name. The list is passed to the adapter.
     */
    private ArrayList<GalleryImageModel> getAllShownImagesPath(Activity activity) {
        Uri uri;
        Cursor cursor;
        int column_index_data;
        ArrayList<GalleryImageModel> listOfAllImages = new ArrayList<>();
        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        cursor = activity.getContentResolver().query(uri, projection, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC", null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        int counter = 0;
        // The counter is checked before it is incremented, so up to 11 images are collected:
        // counters 0 through 10 each add one, and 11 ends the loop.
        while (cursor.moveToNext() && counter <= 10) {
            counter++;
            absolutePathOfImage = cursor.getString(column_index_data);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

            String dateString = simpleDateFormat.format(new Date(new File(absolutePathOfImage).lastModified()));

            Log.w("msg", "absolutePathOfImage== " + new Date(new File(absolutePathOfImage).lastModified()));

            Log.w("msg", "date== " + dateString);
            listOfAllImages.add(new GalleryImageModel(absolutePathOfImage, new File(absolutePathOfImage).getName()));
        }
        cursor.close();
        return listOfAllImages;
    }

    public static BackgroundThemeFragment newInstance() {
        return new BackgroundThemeFragment();
    }

    /**
     * Handles a tap on an Unsplash tile. The "Unsplash_more" tile opens the Unsplash picker with
     * request 1234 through the activity. Any other tile downloads the given image URL and then
     * opens the cropper on the local copy.
     */
    private void setUnsplashClick(String smallImage, String onClick) {

        if(onClick.equals("Unsplash_more")){

            Activity activity = getActivity();
            Intent unsplashPhotoPicker = UnsplashPickerActivity.Companion.getStartingIntent(getActivity(), false);
            activity.startActivityForResult(unsplashPhotoPicker, 1234);
        } else {

            Random rand = new Random();
            Integer n = rand.nextInt(10000);
            // Random name in the range temp0.jpg to temp9999.jpg, starting with a slash, because
            // the downloader and File below join it to the directory path.
            final String fname = "/temp" + (n) + ".jpg";

            // The base directory is created before DIYBackground because mkdir does not create
            // missing parents.
            File s_path = new File(StaticPath.file_path);
            if (!s_path.exists()) {
                s_path.mkdir();
            }
            File d_path = new File(StaticPath.file_path + "DIYBackground/");
            if (!d_path.exists()) {
                d_path.mkdir();
            }

            Log.w("msg_____", "back  11 ====" + new File(StaticPath.file_path + "DIYBackground", fname));
            Downloader.createRequest(smallImage, StaticPath.file_path + "DIYBackground", fname)
                    .setTag("downloadTest")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .setOnProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long downloadedBytes, long totalBytes) {
                        }
                    })
                    .start(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            Log.w("msg_____", "unsplash onDownloadComplete== " );

                            String path223 = StaticPath.file_path + "DIYBackground";
                            Uri yourUri = Uri.fromFile(new File(path223, fname));
                            Log.w("msg_____", " back  yourUri ====" + yourUri);
                            // Runs only after the download completes. On error, the failure is
                            // only logged and no crop starts.
                            startCropActivity(yourUri);

                        }

                        @Override
                        public void onError(DownloadError error) {
                            Log.w("msg_____", "unsplash error1== " + error.getMessage());
                        }
                    });
        }
    }

    /**
     * Builds the dialog once and reuses it on later calls; it cannot be dismissed by an outside
     * touch. Showing it is skipped while the activity is finishing, and any exception is
     * swallowed.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(StringIds2.progress_title));
            progressDialog.setMessage(getActivity().getString(StringIds2.progress_message));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        try {
            if (!(getActivity().isFinishing())) {
                if (progressDialog != null)
                    progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts UCrop from the given source image. The output goes to
     * DIYBackground/CameraImage<n>.jpg under StaticPath.file_path, where n is a random number from
     * 0 to 9999, at full compression quality and with the aspect ratio of DiyActivity.crop_weight
     * to Utils.DynamicKeyboardHeight.
     */
    private void startCropActivity(@NonNull Uri uri) {
        File s_path = new File(StaticPath.file_path);
        if (!s_path.exists()) {
            s_path.mkdirs();
        }
        long timeStamp = Calendar.getInstance().getTimeInMillis();
        mImagename = "image" + timeStamp + ".png";
        Log.w("msg", "mImagename----------" + mImagename);
        Random rand = new Random();
        Integer n = rand.nextInt(10000);
        String fname = "DIYBackground/CameraImage" + (n) + ".jpg";

        Log.w("msg", "fname==" + fname);
        path = StaticPath.file_path + fname;

        // The destination path is saved under "crop_path" before the cropper opens, so code that
        // handles the crop result can find the output file.
        PreferenceManager.saveData(getActivity(), "crop_path", path);

        Log.w("msg", "path==" + path);

        // The plain file path is parsed as is, so the resulting Uri has no scheme.
        Uri destinationUri = Uri.parse(path);
        if (uri != null) {

            Log.w("msg", "Des_path==" + path);

            UCrop.Options options = new UCrop.Options();
            options.setCompressionQuality(100);
            options.withAspectRatio(DiyActivity.crop_weight, Utils.DynamicKeyboardHeight);
            if (getActivity() !=null) {
                // UCrop is started on the activity, so the crop result reaches the activity's
                // onActivityResult with UCrop's request code, not this fragment's handler.
                UCrop.of(uri, destinationUri)
                        .withOptions(options)
                        .start(getActivity());
            }
        }
    }

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }
    String mCurrentPhotoPath;
    @SuppressLint("WrongConstant")
    public void  getCaptureImage(){
        Log.w("msg", " getCaptureImage--------------");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // Continue only if the File was successfully created
                if (createImageFile() != null) {
                    Uri photoURI = FileProvider.getUriForFile(getActivity().getApplicationContext(),
                            getActivity().getResources().getString(StringIds2.file_provider_authority), createImageFile());

                    // Each camera app that can resolve the intent gets read and write access to
                    // the output Uri, so it can save the photo there.
                    for (ResolveInfo resolvedIntentInfo : getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        String packageName = resolvedIntentInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 111);

                }
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
        }
    }

   /**
    * Opens a chooser to pick any image from external media. The result returns as requestMode
    * (1000).
    */
   public void getImage(){
       Intent getIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
       getIntent.setType("image/*");

       String[] mimetypes = {"image/*"};
       getIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
       Log.w("Diy====", "getImage==" + mimetypes);
       startActivityForResult(Intent.createChooser(getIntent, "Select Image"), 1000);

   }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("Diy====", "OnActivityResult===" + requestCode + "--" + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestMode && data != null && data.getData() != null) {
                Uri selectedUri = data.getData();
                Random rand = new Random();
                Integer n  = rand.nextInt(10000);
                String fname = "DIYBackground/Image" + (n) + ".jpg";
                path = StaticPath.file_path + fname;
                Log.w("Diy====", "Spath====" + StaticPath.file_path);
                Log.w("Diy====", "path====" + path);
                File s_path = new File(StaticPath.file_path + "DIYBackground");

                if (!s_path.exists()) {
                    s_path.mkdir();
                }

                // The same path is written to "crop_path" and, below, to "bg_bitmap_tmp" in the
                // theme preferences. The edit object is created in onCreateView, so this branch
                // needs the view to have been created.
                PreferenceManager.saveData(getActivity(), "crop_path", path);
                Log.w("Diy====", "selectedUri==== " + selectedUri);
                Uri destinationUri = Uri.parse(path);
                if (selectedUri != null) {
                    if (getActivity() !=null) {

                        UCrop.of(selectedUri, destinationUri)
                                .start(getActivity());
                        edit.putString("bg_bitmap_tmp", path);
                        edit.commit();
                    }
                }
            } else if (requestCode == 111) {
                Log.w("msg", "requestCode-------------------------");
                try {
                    // mCurrentPhotoPath was stored as "file:" plus the absolute path, so getPath
                    // returns the file path. The media scan registers the photo, and cropping
                    // starts without waiting for the scan to finish.
                    Uri uri = Uri.parse(mCurrentPhotoPath);
                    File file = new File(uri.getPath());

                    MediaScannerConnection.scanFile(getActivity(),
                            new String[]{uri.getPath()},
                            null,
                            new MediaScanListener());
                    startCropActivity(Uri.fromFile(new File(file.getAbsolutePath())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 1234 && data != null) {
                try {
                    // The picker returns the chosen photo's URL in the "key" extra. The spinner
                    // stays up until the download succeeds or fails.
                    String photo = data.getStringExtra("key");
                    Log.w("msg", "Back photo1111111--" + photo);

                    showProgressDialog();
                    Random rand = new Random();
                    Integer n  = rand.nextInt(10000);
                    final String fname = "/temp" + (n) + ".jpg";

                    File s_path = new File(StaticPath.file_path);
                    if (!s_path.exists()) {
                        s_path.mkdir();
                    }
                    File d_path = new File(StaticPath.file_path + "DIYBackground/");
                    if (!d_path.exists()) {
                        d_path.mkdir();
                    }

                    Log.w("msg", "back  11 ====" + new File(StaticPath.file_path + "DIYBackground", fname));
                    FileDownloader.download(getActivity(), photo, StaticPath.file_path + "DIYBackground", fname, new FileDownloader.DownloadCallback() {
                        @Override
                        public void getError() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void getProcess(long downloadedBytes, long totalBytes) {

                        }

                        @Override
                        public void getResult() {
                            Log.w("msg", "onDownloadComplete== ");

                            dismissProgressDialog();
                            try {
                                // The doubled separators from "/DIYBackground" and the leading
                                // slash of fname are collapsed by File. If the activity is gone, a
                                // short error toast is attempted.
                                Uri yourUri = Uri.fromFile(new File(StaticPath.file_path + "/DIYBackground", fname));
                                Log.w("msg", " back  yourUri ====" + yourUri);

                                startCropActivity(yourUri);
                            } catch (Exception ex){
                                Toast.makeText(getActivity(), getActivity().getString(StringIds2.error_message),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    }

    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
    }

    public void showServerErrorLyout() {
        NoInternetlayout.setVisibility(View.GONE);
    }

    public void hideNetwordErrorLayout() {

        NoInternetlayout.setVisibility(View.GONE);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v1 = inflater.inflate(LayoutIds.gridFullLayoutBg, container, false);

        prefs = getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        gv = v1.findViewById(ResourceIds.category);
        NoInternetlayout = v1.findViewById(ResourceIds.NoInternetlayout);
        refresh_layout_click = v1.findViewById(ResourceIds.refresh_layout_click);
        progress = v1.findViewById(ResourceIds.progress);
        simpleProgressBar1 = v1.findViewById(ResourceIds.simpleProgressBar1);
        int color1 = Color.parseColor("#9B9B9B");
        progreess = v1.findViewById(ResourceIds.progress_bar);
        progreess.getIndeterminateDrawable().setColorFilter(color1, PorterDuff.Mode.MULTIPLY);
        // The adapter is built only when the fragment has a Context: from the constructor, or from
        // onAttach after the system recreated it through the no-argument constructor.
        if (isAdded() && mContext != null){
            try {
                LayoutInflater layoutInflater = getLayoutInflater();
                adapter = new BackgroundThemeAdpter(layoutInflater,mContext, getActivity(), this, LayoutIds.bgLayerItem, items, getAllShownImagesPath(getActivity()), sectionHeaderTitles,
                        NUMBER_OF_COLS, mItemClickListener, this::setUnsplashClick);
                gv.setAdapter(adapter);
            }catch (Exception e){

            }
        }

        // isFirst is set before each execute in this class, so onPreExecute shows only the small
        // progress bar, not the full-screen one.
        if (isEnded) {

            isFirst =true;
           new SetBackground().execute(allURL.DIY_BACKGROUND);

            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
            } else {
                showNetwordErrorLayout();
            }

        }


        // The refresh button reloads whatever isEnded holds. Without a network connection it shows
        // the error layout instead and keeps the current list.
        refresh_layout_click.setOnClickListener(v -> {

            if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();
            Log.w("msg", "net_endend_bg==" + isEnded);
            Log.w("msg", "net_mLoading_bg==" + mLoading);

            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
                progress.setVisibility(View.VISIBLE);
                isFirst =true;
               new SetBackground().execute(allURL.DIY_BACKGROUND);
            } else {
                showNetwordErrorLayout();
            }
        });

        initValue();
        return v1;
    }

    /**
     * Replaces the adapter built in onCreateView with one whose photo-click listener uses the
     * shared 700 ms debounce. While isEnded is still true, it also fetches the Unsplash photos
     * that onPostExecute turns into the UNSPLASH section.
     */
    public void initValue(){
        int color1 = Color.parseColor("#9B9B9B");
        gv.setScrollContainer(false);
        progreess.getIndeterminateDrawable().setColorFilter(color1, PorterDuff.Mode.MULTIPLY);
        if (isAdded() && mContext != null){
            try {
                LayoutInflater layoutInflater = getLayoutInflater();

                Log.w("msg++++","bitmap== " +getAllShownImagesPath(getActivity()).size());
                Log.w("msg++++","background set Adpter  1-- ");
                adapter = new BackgroundThemeAdpter(layoutInflater,mContext, getActivity(), this, LayoutIds.bgLayerItem, items, getAllShownImagesPath(getActivity()), sectionHeaderTitles,
                        NUMBER_OF_COLS, mItemClickListener, new BackgroundThemeAdpter.OnPhotoClickedListener() {
                    @Override
                    public void photoClicked(String smallImage, String onClick) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        setUnsplashClick(smallImage,onClick);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        gv.setAdapter(adapter);
        if (adapter != null)
        adapter.notifyDataSetChanged();

        dataService = UnsplashClient.getUnsplashClient().create(ApiService.class);
        if (isEnded) {

            // If the call throws, photos keeps its earlier value. If it returns an empty body,
            // photos becomes null, and onPostExecute then stops the UNSPLASH loop on its first
            // entry.
            Call<List<Photo>> call = dataService.getRandomPhotos("related", true, "", "", 400, 400, null, 12);
            try {
                photos = call.execute().body();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
            } else {
                showNetwordErrorLayout();
            }

        }
    }

    @Override
    public void onDestroy() {
        // Glide's request manager for the activity is torn down only when the activity itself is
        // finishing, not when only the fragment is destroyed.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Diy====", "onResume===" + isEnded);
        // Fetches the Unsplash photos again on each resume until a server load has set isEnded to
        // false, and updates the network error layout.
        if (isEnded) {

            Call<List<Photo>> call = dataService.getRandomPhotos("related", true, "", "", 400, 400, null, 12);
            try {
                photos = call.execute().body();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
            } else {
                showNetwordErrorLayout();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts to the URL passed to execute, then rebuilds every section of items on the main thread.
     * onPreExecute clears the previous sections first.
     */
    public class SetBackground extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... urls) {

            HttpClient httpclient = null;
            HttpPost httppost = null;
            HttpResponse response = null;
            HttpEntity entity = null;

            try {
                httpclient = new DefaultHttpClient();
                httppost = new HttpPost(urls[0]);

                HttpParams httpParams = httpclient.getParams();
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // The form body sends allData=1 and the app version code saved in preferences.
                // Both the socket and connection timeouts are 5000 ms.
                nameValuePairs.add(new BasicNameValuePair("allData", "1"));
                nameValuePairs.add(new BasicNameValuePair("version",PreferenceManager.getStringData(mContext, PreferenceKeys.APP_VERSION_CODE)));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                response = FirebasePerfHttpClient.execute(httpclient, httppost);
                entity = response.getEntity();
                String jsonData = null;
                if (entity != null) {
                    jsonData = EntityUtils.toString(entity).trim();
                }
                // Returns the trimmed response body, or null when there is no entity or an
                // IOException occurs; onPostExecute treats null as nothing more to load.
                return jsonData;
            }  catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Always adds the DEFAULT and UNSPLASH header types first, since onPreExecute nulls
            // models. When more than one entry comes back, the sections are built in this order:
            // DEFAULT, then UNSPLASH, then one section per type in itemTypesList.
            progress.setVisibility(View.GONE);
            mLoading = false;

            simpleProgressBar1.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            try {
                if (models == null) {
                    itemTypesList.add("DEFAULT");
                    sectionHeaderTitles.put("DEFAULT", "DEFAULT");

                    itemTypesList.add("UNSPLASH");
                    sectionHeaderTitles.put("UNSPLASH", "UNSPLASH");
                }
            } catch (Exception e) {

            }
            try {
                Log.w("msg", "result_Bg== " + result);
                if (result == null) {
                    isEnded = true;
                } else {

                    JSONObject jSONObject = new JSONObject(result);
                    JSONArray data = jSONObject.getJSONArray("DIY_background");
                    LastThemeCount = LastThemeCount + data.length();
                    // An array with zero or one entry marks the data as ended and adds no
                    // sections, so the list keeps only the cleared state from onPreExecute.
                    if (data.length() <= 1) {
                        isEnded = true;
                    } else {
                        isEnded = false;
                        // Twelve identical "My Gallery" placeholders fill the DEFAULT section.
                        // They are stored in the field list and field map.
                        for (int i = 0; i < 12; i++) {
                                models = new BackgroundThemeModel("", "", "", "My Gallery","");
                                list.add(models);
                        }

                        map.put("DEFAULT", list);
                        items.add(map);

                        // These locals shadow the fields, so the UNSPLASH section gets its own
                        // list and map rather than reusing DEFAULT's.
                        List<Object> list = new ArrayList<>();
                        Map<String, List<Object>> map = new HashMap<>();
                        models = null;
                        // Slots 0 to 10 take the photos in order and slot 11 is the
                        // "Unsplash_more" tile. Any failure ends the loop, so with 5 photos the
                        // section holds 5 tiles and no more-tile.
                        for (int i = 0; i < 12; i++) {
                            // stop at the first photo that cannot be read
                            try {
                                models = null;
                                if(i == 11){
                                    models = new BackgroundThemeModel("","","","Unsplash_more",
                                            "");
                                } else {
                                    models = new BackgroundThemeModel("", photos.get(i).getUrls().getSmall(), photos.get(i).getUrls().getRegular(), "Unsplash", "");
                                }
                                list.add(models);
                            } catch (Exception e) {
                                break;
                            }
                        }
                        map.put("UNSPLASH", list);
                        items.add(map);


                        // Adds each category name once, in the order it first appears. For entries
                        // with catName A, B, A, the list becomes DEFAULT, UNSPLASH, A, B.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jOBJ = data.getJSONObject(i);
                            cat_name = jOBJ.getString("catName");

                            if (!itemTypesList.contains(cat_name)) {
                                itemTypesList.add(cat_name);
                                sectionHeaderTitles.put(cat_name, cat_name);
                            }
                        }
                        // For each type, including DEFAULT and UNSPLASH, this makes a new map of
                        // the server entries whose catName equals that type. In the A, B, A
                        // example, items gains maps for DEFAULT and UNSPLASH with no server
                        // entries, then A with two entries and B with one.
                        for (String item_type : itemTypesList) {

                            Map<String, List<Object>> map1 = new HashMap<>();
                            List<Object> list1 = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                models = null;
                                JSONObject jOBJ = data.getJSONObject(i);
                                jOBJ.getString("id");
                                String name = jOBJ.getString("name");
                                preview_img = jOBJ.getString("previewImg");
                                background_img = jOBJ.getString("backgroundImg");
                                cat_name = jOBJ.getString("catName");
                                isVip = jOBJ.getString("isVip");
                                Log.w("msg", "onResponse: isvip " + isVip);
                                if (item_type.equals(cat_name)) {

                                    models = new BackgroundThemeModel(name, preview_img, background_img, cat_name, isVip);
                                    list1.add(models);

                                }
                            }
                            map1.put(item_type, list1);
                            items.add(map1);
                        }
                        // Only a change notification is needed, because the adapter holds the same
                        // items and sectionHeaderTitles objects that were just refilled.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();


                    }
                }
            } catch (JSONException e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading = true;
            if(!isFirst)
            simpleProgressBar1.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            itemTypesList = new ArrayList<>();
            sectionHeaderTitles.clear();
            items.clear();
            list.clear();
            models = null;

        }
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            int count = 0;
            try {
                if (getActivity() !=null && Utils.isNetworkAvailable(getActivity())) {
                    if (models == null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e){

            }
            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("Text Color", "from_bg"));
            bg_title.add(new CustomBgTitle("Menu Color", "from_bg"));
            // "Blur" is offered only when AdsConfig.diyGfSelected is false, so the list has three
            // titles when that flag is set and four otherwise.
            if(!AdsConfig.diyGfSelected)
                bg_title.add(new CustomBgTitle("Blur", "from_bg"));
            bg_title.add(new CustomBgTitle("Bg Color", "from_bg"));
            AdsConfig.isMenuColor =true;
            AdsConfig.fragSettingvisible =true;
            // mContext is cast to DiyActivity here, so these calls need the fragment to have been
            // given that activity as its context.
            if (mContext != null) {
                ((DiyActivity)mContext).settitle_Bg(bg_title);
                ((DiyActivity)mContext).getDiy_bgsetting("from_bg",count);
                ((DiyActivity)mContext).ShowDiySetting();
                DiyActivity.hideDiyhintText();
            }
        }
    }


    /**
     * Public entry point for cropping a local file given by its path; it wraps the path as a file
     * Uri and passes it to startCropActivity.
     */
    public void setCropImage(String path) {
        Uri selectedUri = Uri.fromFile(new File(path));
        startCropActivity(selectedUri);
    }

    /**
     * Shows an interstitial through AdsHelper. Whichever of the three callbacks runs, the
     * adapter's background download handler runs next; the second and third callbacks first clear
     * DiyActivity.isCappingShow. Each returns null as its required return value.
     */
    public void mShowAdsOnDownloadItem() {

        AdsHelper.showInterstitialAd(requireActivity(), BackgroundThemeFragment.class.getSimpleName(), getResources().getString(AdStringIds.g_keyboard_str), false, true, AdManagerHolder.Companion.getInstance().getConfig(requireActivity()).getEnable_interstitial_all_screen(), () -> {
            adapter.dowloadnBackgroundClick();
            return null;
        }, () -> {
            DiyActivity.isCappingShow = false;
            adapter.dowloadnBackgroundClick();

            return null;
        }, () -> {
            DiyActivity.isCappingShow = false;
            adapter.dowloadnBackgroundClick();

            return null;
        });

    }
}

/*
 * Shows a grid of effects loaded from a server list, as one page of DiyActivity. onCreateView
 * starts FetchEffectsTask when a network is available and otherwise shows the no-internet layout,
 * whose refresh button repeats the same check. The task posts the stored app version code and a
 * density bucket from checkdensity, parses the JSON reply into EffectThemeModel entries behind a
 * blank first entry, and hands them with mContext and effectCallback to EffectListDIYAdapter.
 * Those two fields come from the two-argument constructor or, when it was not used, from onAttach.
 * When the page becomes visible, setMenuVisibility pushes its title and background settings to
 * DiyActivity.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.EffectListDIYAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The extra constructor is only used by DiyActivity. When the system recreates the fragment, it
 * calls the no-argument constructor, and onAttach takes both from the DiyActivity instead.
 */
@SuppressLint("ValidFragment")
public class EffectThemeFragment extends Fragment {
    GridView gv;
    View rootView;
    EffectListDIYAdapter adapter;
    /**
     * Replaced by a new list on each fetch result; index 0 always holds an entry of four empty
     * strings ahead of the server items.
     */
    ArrayList<EffectThemeModel> models = new ArrayList<>();
    ProgressBar progress;
    RelativeLayout NoInternetlayout;
    MaterialRippleLayout refresh_layout_click;
    /**
     * Debounce time for the refresh button only, from SystemClock.elapsedRealtime().
     */
    private long lastTimeClicked = 0;
    /**
     * Rebuilt with a single entry each time the page becomes visible.
     */
    private ArrayList<CustomBgTitle> bg_title;

    Context mContext;
    /**
     * Passed through to the adapter; bound to DiyActivity.changeEffectTouch when the system
     * recreates the fragment.
     */
    DiyActivity.touchEffectCallback effectCallback;

    public EffectThemeFragment() {
    }

    @SuppressLint("ValidFragment")
    public EffectThemeFragment(Context context, DiyActivity.touchEffectCallback effectCallback) {
        this.mContext = context;
        this.effectCallback = effectCallback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fills in only when the two-argument constructor did not, so values given by DiyActivity
        // are kept. The cast throws ClassCastException if the host is not a DiyActivity.
        if (mContext == null) {
            mContext = context;
            effectCallback = ((DiyActivity) context)::changeEffectTouch;
        }
    }

    /**
     * Maps densityDpi to a bucket: 320 or less gives xhdpi, 640 or more gives xxxhdpi, anything
     * between gives xxhdpi; for example 480 gives xxhdpi and 160 gives xhdpi. Any exception, such
     * as a null activity, falls back to xhdpi.
     */
    private String checkdensity(Activity mActivity) {
        int density;
        String densityName = "";
        try {
            density = mActivity.getResources().getDisplayMetrics().densityDpi;

            if (density <= 320)
                densityName = "xhdpi";
            else if (density >= 640)
                densityName = "xxxhdpi";
            else
                densityName = "xxhdpi";

        } catch (Exception e) {
            densityName = "xhdpi";
        }

        return densityName;
    }

    /**
     * Uses the no-argument constructor, so mContext and effectCallback are set later by onAttach.
     */
    public static EffectThemeFragment newInstance() {
        return new EffectThemeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(StyleIds.fragment_effect_theme, container, false);
        gv = rootView.findViewById(ResourceIds.gv);
        progress = rootView.findViewById(ResourceIds.progress);
        NoInternetlayout = rootView.findViewById(ResourceIds.NoInternetlayout);
        refresh_layout_click = rootView.findViewById(ResourceIds.refresh_layout_click);

        // Runs each time the view is created, so a recreated view requests the list again.
        if (Utils.isNetworkAvailable(getActivity())) {
            new FetchEffectsTask().execute(allURL.TOUCHEFFECT);
        } else {
            showNetwordErrorLayout();
        }
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 700 ms of the last accepted one are ignored; an accepted tap reruns
                // the same network check and fetch as the first load.
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 700) {
                    return;
                }
                lastTimeClicked = SystemClock.elapsedRealtime();
                if (Utils.isNetworkAvailable(getActivity())) {
                    new FetchEffectsTask().execute(allURL.TOUCHEFFECT);
                } else {
                    showNetwordErrorLayout();
                }
            }
        });

        return rootView;
    }

    /**
     * This is called when the ViewPager changes the visible page. It updates the DiyActivity title
     * and background options only when mContext is set, that is, when the two-argument constructor
     * was used or the fragment is attached.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("KEY PRESS POPUP", "from_effect"));
            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_effect", 0);
                DiyActivity.hideDiyhintText();
            }
        }
        // Runs on every call, whether the page is being shown or hidden.
        AdsConfig.fragSettingvisible = false;
    }

    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        // The grid and the error layout are toggled as a pair; hideNetwordErrorLayout below
        // reverses both.
        gv.setVisibility(View.GONE);
    }

    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
    }

    private class FetchEffectsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(params[0]);
                HttpParams httpParameters = client.getParams();
                // Both the socket read timeout and the connect timeout are 5000 ms.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Runs on the background thread and calls getActivity() there for the preference
                // read and the density check.
                nameValuePairs.add(new BasicNameValuePair("version", PreferenceManager.getStringData(getActivity(), PreferenceKeys.APP_VERSION_CODE)));
                nameValuePairs.add(new BasicNameValuePair("density", checkdensity(getActivity())));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The request goes through FirebasePerfHttpClient so Firebase Performance
                // Monitoring records it.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(client, post);
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    // A reply with no entity leaves response null, which onPostExecute treats like
                    // a network failure.
                    response = EntityUtils.toString(entity).trim();
                }
            } catch (IOException e) {
                // IOException, timeouts included, also yields null.
                return null;
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and the grid before the request starts, which also clears any
            // earlier error layout.
            progress.setVisibility(View.VISIBLE);
            hideNetwordErrorLayout();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);

            // Creates the effect folder when missing; mkdir creates only the last path element.
            File f = new File(StaticPath.effect_file_path);
            models = new ArrayList<>();
            if (!f.exists()) {
                f.mkdir();
            }
            models.add(new EffectThemeModel("", "", "", ""));
            // matches() needs the whole reply to fit the server-error text read as a regex, so any
            // other reply goes on to JSON parsing.
            if (result == null || result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                showNetwordErrorLayout();
            } else {
                try {

                    JSONObject obj = new JSONObject(result);
                    // Each effect_list item needs id, name, preview and file; getString throws
                    // JSONException on a missing key, which skips the adapter update for the whole
                    // list.
                    JSONArray jsonMainNode = obj.getJSONArray("effect_list");

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        String id = jsonChildNode.getString("id");
                        String name = jsonChildNode.getString("name");
                        String preview = jsonChildNode.getString("preview");
                        String file = jsonChildNode.getString("file");
                        // preview and file become full addresses by prefixing allURL.URL_PREFIX.
                        models.add(new EffectThemeModel(id, name, allURL.URL_PREFIX + preview, allURL.URL_PREFIX + file));
                    }
                    // A new adapter is built on each successful parse.
                    adapter = new EffectListDIYAdapter(mContext, getActivity(), models, effectCallback);
                    gv.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

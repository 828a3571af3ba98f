/*
 * A static holder shared by the game zone screens. It keeps the server addresses built on
 * allURL.URL_PREFIX, the two values of a game's gamezone_load_view, and mutable fields that one
 * screen fills and the next one reads. UpdateRecentGame posts a form to the address given to
 * execute and returns the response body as a string.
 */
package com.telrotro.SetGameZone;

import android.os.AsyncTask;
import android.util.Log;

import com.telrotro.SetGameZone.Model.GameZoneModel;
import com.telrotro.staticData.allURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Game zone addresses and the values its screens hand to each other.
 */
public class GameStaticData {
    // The game list (pkg_id, userdeviceid), and the recent-game hit (gamesid, userdeviceid)
    public static String BASEURL = allURL.URL_PREFIX + "getGameZone.php";
    public static String UpdateBASEURL = allURL.URL_PREFIX + "updateRecentGame.php";
    // Values of a game's gamezone_load_view
    public static String gamezone_webview = "webview";
    public static String gamezone_browser = "browser";
    // Title and JSON array of the row whose "more" screen is opened
    public static String PsdTitle = "";
    public static String PsdData = "";
    // The last "ads" entry seen in the recent row
    public static GameZoneModel gameModels;
    // The rows of the tab shown last, "key" + row -> JSON array
    public static HashMap<String, String> AllData = new HashMap<>();

    /** Tells the server that this device played the game; execute(url). */
    public static class UpdateRecentGame extends AsyncTask<String, Void, String> {
        /**
         * These form values come from the constructor; the address comes separately, as the first
         * argument of execute.
         */
        String gamesid, link, userdeviceid;

        public UpdateRecentGame(String gamesid, String link, String userdeviceid) {
            this.gamesid = gamesid;
            this.link = link;
            this.userdeviceid = userdeviceid;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only the first execute argument is used as the address; any further arguments
                // are ignored.
                HttpPost httpPost = new HttpPost(params[0]);
                List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("gamesid", gamesid));
                nameValuePairs.add(new BasicNameValuePair("link", link));
                nameValuePairs.add(new BasicNameValuePair("userdeviceid", userdeviceid));
                // Sent as a URL-encoded form with the fields gamesid, link and userdeviceid, in
                // that order.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The body is read and returned whatever the HTTP status is.
                return EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity());
            } catch (IOException e) {
                // Any I/O failure, including one while encoding the form, is logged and gives null
                // instead of an exception.
                Log.w("msg", "gamezone recent game update failed " + e.getMessage());
                return null;
            }
        }
    }
}

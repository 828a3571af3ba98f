/* Stands in for the Tenor SDK (not served here): its search, trending and categories, asked of the
   app's content server at the addresses that the app passes. */
package com.tenor.android.core.network;

import com.tenor.android.core.model.impl.Media;
import com.tenor.android.core.model.impl.MediaCollection;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.model.impl.Tag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Blocking calls: run them off the main thread. */
public class GifSearchClient {

    /** The GIFs whose tags hold the query. */
    public static List<Result> search(String url, String query) throws Exception {
        return results(get(url + "?q=" + URLEncoder.encode(query, "UTF-8")));
    }

    public static List<Result> trending(String url) throws Exception {
        return results(get(url));
    }

    public static List<Tag> categories(String url) throws Exception {
        JSONArray tags = get(url).getJSONArray("tags");
        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject t = tags.getJSONObject(i);
            list.add(new Tag(t.getString("name"), t.getString("searchterm"), t.getString("image")));
        }
        return list;
    }

    private static List<Result> results(JSONObject json) throws Exception {
        JSONArray items = json.getJSONArray("results");
        List<Result> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject g = items.getJSONObject(i);
            JSONArray dims = g.getJSONArray("dims");
            MediaCollection media = new MediaCollection();
            media.put("GIF_TINY", new Media(g.getString("url"), (float) dims.getDouble(0) / (float) dims.getDouble(1)));
            list.add(new Result(g.getString("id"), g.optBoolean("hasaudio"), "", Collections.singletonList(media)));
        }
        return list;
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}

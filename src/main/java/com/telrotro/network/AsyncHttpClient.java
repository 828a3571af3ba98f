/*
 * Builds a GET url from the parameters and runs it on OkHttp's background threads, reading the
 * whole body there. The outcome is posted to the main thread through a Handler, so handlers never
 * run on the network thread.
 */
package com.telrotro.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/** Sends GET requests in the background and hands the text answer to the main thread. */
public class AsyncHttpClient {

    /**
     * One OkHttpClient is shared by every instance, so all requests use one connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(String url, RequestParams params, TextResponseHandler handler) {
        // Parameters are encoded as query pairs in insertion order; an unparseable url makes
        // HttpUrl.get throw on the caller's thread.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> handler.onFailure(0, null, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // The body is read fully before posting, because it can only be read once and
                    // the Response is closed when this block ends.
                    String body = r.body().string();
                    Header[] headers = new Header[r.headers().size()];
                    for (int i = 0; i < headers.length; i++) {
                        headers[i] = new BasicHeader(r.headers().name(i), r.headers().value(i));
                    }
                    int code = r.code();
                    mainHandler.post(() -> {
                        if (r.isSuccessful()) {
                            handler.onSuccess(code, headers, body);
                        } else {
                            handler.onFailure(code, headers, body, new IOException("HTTP " + code));
                        }
                    });
                } catch (IOException e) {
                    // Reached when reading the body fails; the status code is kept but no headers
                    // or body are passed.
                    mainHandler.post(() -> handler.onFailure(response.code(), null, null, e));
                }
            }
        });
    }
}

// Replacement for zhy okhttputils' OkHttpUtils, not served by the registry: written from the app's calls.
// get().url(..).addParams(..).build().execute(StringCallback) does a GET with the params as the query string over
// OkHttp 3 and delivers the callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() { return new GetBuilder(); }

    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public GetBuilder url(String url) { this.url = url; return this; }

        public GetBuilder addParams(String key, String value) { params.put(key, value); return this; }

        public RequestCall build() {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
            HttpUrl.Builder b = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
            // The id handed to every callback is fixed at 0, because this builder has no id(..)
            // setter, whereas okhttputils lets the caller set it.
            return new RequestCall(new Request.Builder().url(b.build()).get().build(), 0);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) { this.request = request; this.id = id; }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() { public void run() { callback.onError(call, e, id); } });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        final int code = response.code();
                        final String body = response.body() != null ? response.body().string() : "";
                        main.post(new Runnable() {
                            public void run() {
                                if (code >= 200 && code < 300) callback.onResponse(body, id);
                                else callback.onError(call, new IOException("HTTP " + code + ": " + body), id);
                            }
                        });
                    } catch (final IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}

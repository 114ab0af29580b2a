/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): looks a video up at the playback
 * API (GET {base}/playback/v1/accounts/{account}/videos/{id}, policy key in the Accept header),
 * off the main thread, and answers on it.
 */
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Catalog {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String accountId;
    private final String policy;
    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Catalog(Builder builder) {
        accountId = builder.accountId;
        policy = builder.policy;
        baseUrl = builder.baseUrl;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/playback/v1/accounts/" + accountId + "/videos/" + videoId).openConnection();
                connection.setRequestProperty("Accept", "application/json;pk=" + policy);
                int status = connection.getResponseCode();
                InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                if (status >= 400) {
                    mainHandler.post(() -> listener.onError("HTTP " + status + " " + body));
                    return;
                }
                // The JSON fields become the video's properties as they are, and nothing more is
                // parsed from them, unlike the SDK, which also builds the video's playable sources
                // from its "sources" list.
                Video video = new Video(toMap(new JSONObject(body)));
                mainHandler.post(() -> listener.onVideo(video));
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toValue(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static class Builder {
        private final String accountId;
        private String policy = "";
        private String baseUrl = "https://edge.api.brightcove.com";

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Builder setBaseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Catalog build() {
            return new Catalog(this);
        }
    }
}

// Stand-in for Firebase Remote Config: a small working replacement that fetches a flat JSON
// object of key -> string values by HTTP GET from the URL in the system property
// "remoteconfig.url".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** System property holding the URL the values are fetched from. */
    public static final String URL_PROPERTY = "remoteconfig.url";
    private static final int TIMEOUT_MILLIS = 10000;

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Fetches the values on a background thread. The task fails if the property is unset or
     * blank, the request fails, or the body is not a JSON object.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored, so each call sends a new request, unlike Firebase,
        // which keeps using values cached for less than that many seconds without fetching.
        final FetchTask task = new FetchTask();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> values = null;
                try {
                    values = fetch();
                } catch (Exception ignored) {
                    // The task completes unsuccessfully below.
                }
                if (values != null) {
                    synchronized (FirebaseRemoteConfig.this) {
                        fetched = values;
                    }
                }
                task.complete(values != null);
            }
        }, "remote-config-fetch");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    /** Makes the fetched values active; returns true if there were fetched values. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value for the key, or "" when absent. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws Exception {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            String body = readAll(connection.getInputStream());
            JSONObject json = new JSONObject(body);
            Map<String, String> values = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.optString(key, ""));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /** Task completed once from the fetch thread. */
    private static class FetchTask extends Task<Void> {
        private final List<OnCompleteListener<Void>> listeners = new ArrayList<OnCompleteListener<Void>>();
        private boolean complete;
        private boolean successful;

        @Override
        public synchronized boolean isSuccessful() {
            return complete && successful;
        }

        @Override
        public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
            boolean callNow;
            synchronized (this) {
                callNow = complete;
                if (!callNow) {
                    listeners.add(listener);
                }
            }
            if (callNow) {
                listener.onComplete(this);
            }
            return this;
        }

        void complete(boolean success) {
            List<OnCompleteListener<Void>> toCall;
            synchronized (this) {
                complete = true;
                successful = success;
                toCall = new ArrayList<OnCompleteListener<Void>>(listeners);
                listeners.clear();
            }
            for (OnCompleteListener<Void> listener : toCall) {
                // Listeners run on the fetch thread here, whereas Google Play services runs
                // listeners added without an executor on the main thread.
                listener.onComplete(this);
            }
        }
    }
}

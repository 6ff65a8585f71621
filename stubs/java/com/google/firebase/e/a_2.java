// Stand-in for Firebase Remote Config: a small working replacement that fetches a flat JSON
// object of key -> string values by HTTP GET from the URL in the system property
// "remoteconfig.url".
package com.google.firebase.e;

import com.google.android.gms.c.c;
import com.google.android.gms.c.g;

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

public class a_2 {
    /** System property holding the URL the values are fetched from. */
    public static final String URL_PROPERTY = "remoteconfig.url";
    private static final int TIMEOUT_MILLIS = 10000;

    private static a_2 instance;

    private f settings = new f.a_2().a();
    private Map<String, String> fetched;
    private Map<String, String> active = Collections.emptyMap();

    private a_2() {
    }

    /** Returns the single instance. */
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized void a(f settings) {
        this.settings = settings;
    }

    /** Info about the config, including the settings in use. */
    public synchronized b c() {
        return new b(settings);
    }

    /**
     * Fetches the values on a background thread. The task fails if the property is unset or
     * blank, the request fails, or the body is not a JSON object.
     */
    public g<Void> a(long cacheExpirationSeconds) {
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
                    synchronized (a_2.this) {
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
    public synchronized boolean b() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value for the key, or "" when absent. */
    public synchronized String a(String key) {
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
    private static class FetchTask extends g<Void> {
        private final List<c<Void>> listeners = new ArrayList<c<Void>>();
        private boolean complete;
        private boolean successful;

        @Override
        public synchronized boolean b() {
            return complete && successful;
        }

        @Override
        public g<Void> a(c<Void> listener) {
            boolean callNow;
            synchronized (this) {
                callNow = complete;
                if (!callNow) {
                    listeners.add(listener);
                }
            }
            if (callNow) {
                listener.a(this);
            }
            return this;
        }

        void complete(boolean success) {
            List<c<Void>> toCall;
            synchronized (this) {
                complete = true;
                successful = success;
                toCall = new ArrayList<c<Void>>(listeners);
                listeners.clear();
            }
            for (c<Void> listener : toCall) {
                listener.a(this);
            }
        }
    }
}

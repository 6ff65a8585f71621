/*
 * Application subclass that sets up app-wide ad and configuration state at startup. It decrypts
 * the API address from a string resource and loads a Facebook interstitial, reloading it after
 * each dismissal so showInterstitialAd usually has one ready. A background thread then starts a
 * Firebase Remote Config fetch and a Volley request to the API. Both responses arrive
 * asynchronously and write the same five keys into the "MyPref" preferences, so whichever finishes
 * last determines the stored values.
 */
package free.oldvideostatus.support;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import latestoldvideosongs.oldvideostatus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAds extends Application {

    /**
     * Set by initRemoteConfig before the worker thread starts, because that thread and its fetch
     * callback read it.
     */
    public static FirebaseRemoteConfig remoteConfig;
    @SuppressLint("StaticFieldLeak")
    private static InterstitialAd interstitialAd;
    /**
     * These fields hold the values from the most recent response until they are written to
     * preferences; both sources overwrite them.
     */
    private String fbAdValue;
    String versionCode = "";
    private String promoted;
    private String promotedPrelink;
    private String oldAdStatus;
    /**
     * Keeps its initial value when decryption fails, because the exception at onCreate is only
     * printed.
     */
    String apiUrl = "";


    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Runs first so that apiUrl is ready before the Volley request at the end of onCreate
            // reads it.
            apiUrl = decryptUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The placement id comes from a string resource, and the ad object lives in a static field
        // so the static showInterstitialAd can reach it.
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interstitial));
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads a fresh ad after each dismissal, because a shown interstitial cannot be
                // shown again.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Ad Loaded", "Loaded");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });


        // Must come before the thread starts, or the thread would read a null remoteConfig.
        initRemoteConfig();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) ;
                {
                    // An expiration of 0 seconds treats any cached values as stale and asks the
                    // service for current ones.
                    long cacheExpiration = 0;

                    remoteConfig.fetch(cacheExpiration)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        // Activation is what makes the fetched values visible to
                                        // getString; without it the reads below would return the
                                        // previously active values.
                                        remoteConfig.activateFetched();
                                        // Remote Config is read with the Oldfb resource key, while
                                        // the API response uses the Old key; both are stored under
                                        // "Old".
                                        fbAdValue = remoteConfig.getString(getString(R.string.Oldfb));
                                        Log.d("fbapi", "" + fbAdValue);
                                        oldAdStatus = remoteConfig.getString(getString(R.string.old_ad_status));
                                        Log.d("fbold_ad_status", "" + oldAdStatus);
                                        versionCode = remoteConfig.getString(getString(R.string.playStoreVersionCode1));
                                        Log.d("fbversioncode", "" + versionCode);
                                        promoted = remoteConfig.getString(getString(R.string.promoted));
                                        Log.d("fbpromoted", "" + promoted);
                                        promotedPrelink = remoteConfig.getString(getString(R.string.promoted_prelink));
                                        Log.d("fbPromoted_prelink", "" + promotedPrelink);
                                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("Old", fbAdValue);
                                        editor.putString("playStoreVersionCode1", versionCode);
                                        editor.putString("promoted", promoted);
                                        editor.putString("promoted_prelink", promotedPrelink);
                                        editor.putString("old_ad_status", oldAdStatus);
                                        // apply writes asynchronously, so the callback does not
                                        // wait on disk.
                                        editor.apply();
                                    }

                                }
                            });
                }
                // The response is expected to be a JSON object with a "Data" array of entries,
                // each holding the five keys read below.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
                                    // Takes one random entry from "Data", so each start may store
                                    // a different set; an empty "Data" asks for entry 0, whose
                                    // JSONException stores nothing.
                                    JSONObject jsonObject = jsonArray.getJSONObject(new Random().nextInt(Math.max(1, jsonArray.length())));
                                    // Every getString throws JSONException if its key is missing,
                                    // and the editor is only opened after all five reads, so a
                                    // partial entry stores nothing.
                                    fbAdValue = jsonObject.getString(getString(R.string.Old));
                                    Log.d("ownapi", "" + fbAdValue);
                                    promoted = jsonObject.getString(getString(R.string.promoted));
                                    Log.d("ownpromoted", "" + promoted);
                                    promotedPrelink = jsonObject.getString(getString(R.string.promoted_prelink));
                                    Log.d("ownPromoted_prelink", "" + promotedPrelink);
                                    versionCode = jsonObject.getString(getString(R.string.playStoreVersionCode1));
                                    Log.d("ownversioncode", "" + versionCode);
                                    oldAdStatus = jsonObject.getString(getString(R.string.old_ad_status));
                                    Log.d("ownold_ad_status", "" + oldAdStatus);
                                    SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("Old", fbAdValue);
                                    editor.putString("playStoreVersionCode1", versionCode);
                                    editor.putString("promoted", promoted);
                                    editor.putString("promoted_prelink", promotedPrelink);
                                    editor.putString("old_ad_status", oldAdStatus);
                                    // commit writes synchronously, unlike the apply used for the
                                    // Remote Config values.
                                    editor.commit();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // A new request queue is built for this single request instead of reusing a shared
                // one.
                Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
            }
        }).start();
    }

    /**
     * Decodes the Base64 resource and decrypts it with AES, using the provider's default mode and
     * padding and the key from createAesKey. The plaintext bytes are turned into a String with the
     * platform charset.
     */
    private String decryptUrl() throws Exception {

        SecretKeySpec aesKey = createAesKey();

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, aesKey);

        byte[] decrypted = cipher.doFinal(Base64.decode(getString(R.string.dec), Base64.DEFAULT));
        return new String(decrypted);
    }

    private static SecretKeySpec createAesKey() throws Exception {

        // SHA-256 always yields 32 bytes, so hashing the fixed seed string gives a 256-bit AES
        // key.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] seedDigest = "YOUR_SECRET_KEY".getBytes("UTF-8");

        sha.update(seedDigest, 0, seedDigest.length);
        byte[] keyBytes = sha.digest();

        return new SecretKeySpec(keyBytes, "AES");
    }

    public void initRemoteConfig() {
        // With developer mode off, the Remote Config service may throttle frequent fetches.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
    }

    /**
     * Static so any screen can call it; does nothing before onCreate or while no ad is loaded.
     */
    public static void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}

/*
 * Launch screen that reads three stored values from the "MyPref" preferences, warns when no
 * network is reported, and wires a start button that opens MainActivity and, when the stored ad
 * flag allows it, shows an interstitial. onCreate also compares the installed version code with a
 * stored Play Store version code and shows an update prompt that cannot be cancelled when the
 * stored code is higher. onPause repeats that comparison using the fields onCreate set, so
 * onCreate must run first. updateDialog is how the two methods avoid stacking prompts.
 */
package free.oldvideostatus.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import free.oldvideostatus.support.GoogleAds;

import latestoldvideosongs.oldvideostatus.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Stays 0 until onCreate parses the stored value; onPause compares against it.
     */
    int playStoreVersionCode;
    private int currentVersionCode;
    private String oldAdStatus;
    /**
     * Last update prompt shown, from either onCreate or onPause; null until a prompt has been
     * shown.
     */
    private AlertDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        SharedPreferences adstatus = getSharedPreferences("MyPref", MODE_PRIVATE);
        oldAdStatus = adstatus.getString("old_ad_status", "");
        String playstoregetversion = adstatus.getString("playStoreVersionCode1", "");
        Log.d("old_adsttus--splash", "" + oldAdStatus);

        // The warning does not stop onCreate: the start button and the update check below are
        // still set up behind it.
        if (!isNetworkAvailable())
        {

            try
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                builder.setTitle("Network Unavailable!");
                builder.setMessage("Internet is not available, Cross check your internet connectivity and try again");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, so OK exits the app instead of carrying on
                        // offline.
                        SplashActivity.this.finishAffinity();
                    }
                });

                // Back presses and outside taps cannot dismiss it; OK is the only way out.
                builder.setCancelable(false);

                builder.show();
            }
            catch (Exception e)
            {
                Log.d("main", "Show Dialog: "+e.getMessage());
            }

        }


        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                // The splash is not finished here, so pressing back in MainActivity returns to it.
                startActivity(i);

                // Exact, case-sensitive match: "True" or any other stored value leaves the ad off.
                if (oldAdStatus.equals("true")) {
                    Log.d("old_ad_status", "" + oldAdStatus);
                    GoogleAds.showInterstitialAd();
                }

            }
        });

        // check update work start



        // App Version Check from PlayStore
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode is the integer build number of the installed app, compared with the stored
        // Play Store code below.
        currentVersionCode = pInfo.versionCode;
        Log.e("currentAppVersionCode", String.valueOf(currentVersionCode));

        try {

            // A missing or non-numeric stored value makes parseInt throw. The catch below logs it,
            // and playStoreVersionCode keeps 0, so neither this check nor onPause prompts.
            playStoreVersionCode = Integer.parseInt(playstoregetversion);


            // Example: installed 12 and stored "15" give 12 < 15, so the prompt appears; an equal
            // or higher installed code skips it.
            if (currentVersionCode < playStoreVersionCode) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setTitle("New Version Available");
                builder.setMessage("Please Update app to new version to continue using.");
                builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The market: scheme opens the store app's page for this package name.
                        i.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(i);
                        dialog.dismiss();
                    }
                });

                builder.setCancelable(false);

                // Kept so onPause can tell whether this prompt is still on screen.
                updateDialog = builder.show();

            }
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }


        // check update work end




    }

    @Override
    protected void onPause() {

        // Built on every pause but only used when the condition below holds.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        Log.e("value", ""+playStoreVersionCode);
        // playStoreVersionCode stays 0 when parsing failed, so no prompt for any positive
        // installed code. Runs on every pause, including when the market page opens, unless the
        // screen is finishing or the prompt is still showing.
        if (currentVersionCode < playStoreVersionCode && !isFinishing()
                && (updateDialog == null || !updateDialog.isShowing())) {
            builder.setTitle("New Version Available");
            builder.setMessage("Please Update app to new version to continue using.");
            builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                    dialog.dismiss();
                }
            });

            builder.setCancelable(false);

            // Stored so a later pause sees it showing and does not open a second copy.
            updateDialog = builder.show();


        }

        // The superclass pause runs after the prompt logic.
        super.onPause();
    }


    @SuppressLint("WrongConstant")
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever an active network is reported; its connected state is not examined.
        return activeNetworkInfo != null;
    }

}

package free.oldvideostatus.Activity;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import free.oldvideostatus.AdLoadingDialog;
import free.oldvideostatus.model.VideoInfo;
import free.oldvideostatus.support.ApiClient;
import free.oldvideostatus.support.NetworkHelper;
import free.oldvideostatus.support.GoogleAds;
import free.oldvideostatus.support.ResponseListener;
import free.oldvideostatus.support.RoundedCornerTransform;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import latestoldvideosongs.oldvideostatus.R;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share and download clicks reach this activity through the View.OnClickListener it implements.
 * bindViews registers it on eight buttons, so onClick must have a case for each of those ids.
 */
public class LyricalVideoloadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and read by the playback listeners and by the adapter's row clicks. bindViews
     * reassigns it on every onCreate, so it holds the player of the instance created most
     * recently.
     */
    @SuppressLint("StaticFieldLeak")
    private static VideoView videoView;
    /**
     * Gets the completed icon and stops taking clicks once a copy exists, whether onCreate found
     * one or a task just wrote it.
     */
    private ImageView downloadButton;
    /**
     * Taken from the "textname" extra. It names the saved file (title plus ".mp4"), the title view
     * and the download notification.
     */
    private String videoTitle;

    private ImageView thumbnailView, playIcon;
    private TextView titleView;

    /**
     * Source for both streaming and downloading, set once in onCreate from prelink and the item's
     * file name.
     */
    private String videoUrl;

    private View headerContainer;
    /**
     * 1 after the listener last saw a portrait angle and 0 after a non-portrait one. It starts at
     * the int default 0, so the first portrait reading also releases the requested orientation.
     */
    private int orientationState;
    private OrientationEventListener orientationEventListener;

    private NotificationManager notificationManager;
    /**
     * The only id DownloadProgressTask posts under, so its progress updates and its final status
     * replace one another in a single entry.
     */
    private int notificationId = 1;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Endpoint the adapter's first row queries for promoted apps. When empty, no request is made
     * and the row keeps its layout defaults.
     */
    private String promotedUrl;
    /**
     * Prefix joined to each promoted entry's "appImage" value to form the image URL.
     */
    private String promotedPrelink;
    /**
     * Only the exact string "true" shows an interstitial after a related video is opened; an unset
     * key reads as "" and shows none.
     */
    private String oldAdStatus;

    private NetworkInfo networkInfo;

    /**
     * Shared by every task other than DownloadProgressTask. Each onPreExecute replaces it with a
     * new dialog, and that task's onPostExecute dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Absolute path of the saved copy, or null when none is known. When it is non-null, share
     * clicks skip the download and a thumbnail tap plays the file instead of the stream.
     */
    private String localPath = null;

    /**
     * Created for each related-video click and dismissed by that click's Handler after the timer
     * ends.
     */
    private AdLoadingDialog adDialog;

    private NativeAd nativeAd;

    private Toolbar toolbar;

    /**
     * Base put in front of the video name, the thumbnail path and every related image path. When
     * unset it is "", so the raw relative paths are used.
     */
    private String prelink;

    /**
     * Request code for the prompt shown in bindViews, and the only code onRequestPermissionsResult
     * reacts to.
     */
    private static int permissionRequestCode = 123;

    private void shareVideo(String path) {
        MediaScannerConnection.scanFile(LyricalVideoloadActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onScanCompleted(String path, Uri uri) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, I have found this Amazing Application, It will let you share Daily new Old Status Videos:- https://link.example/app");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TITLE, "");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Runs inside the scan callback, so the chooser opens only after the scan has
                // finished.
                LyricalVideoloadActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });
    }

    /**
     * Same scan-then-send flow as shareVideo, but setPackage sends the intent straight to
     * packageName with no chooser. Every caller reaches this only after onClick has passed
     * isAppInstalled for that package, either directly or through a download task.
     */
    private void shareVideoToPackage(String path, final String packageName) {
        try {
            MediaScannerConnection.scanFile(LyricalVideoloadActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onScanCompleted(String path, Uri uri) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.setPackage(packageName);
                    share.putExtra(Intent.EXTRA_TEXT, "Hey, I have found this Amazing Application, It will let you share Daily new Old Status Videos:- https://link.example/app");
                    share.putExtra(Intent.EXTRA_SUBJECT, "");
                    share.putExtra(Intent.EXTRA_TITLE, "");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    LyricalVideoloadActivity.this.startActivity(share);
                }
            });
        } catch (Exception e) {
            Toast.makeText(LyricalVideoloadActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Order matters here. bindViews must run before any use of toolbar, videoView, thumbnailView,
     * playIcon or titleView, and the preferences must be read before the adapter is created,
     * because its first row and its clicks read promotedUrl, promotedPrelink and oldAdStatus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_videoload);

        bindViews();
        // The ad loads in the background. Its view is added to the layout only when the load
        // succeeds.
        loadNativeAd();

        toolbar.bringToFront();
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes directly. Unlike the back key, it does not first return from landscape
                // and does not clear localPath.
                LyricalVideoloadActivity.this.finish();

            }
        });
        // MODE_PRIVATE keeps the preferences private to the app. Missing keys read as "", so the later
        // equals calls on these fields get an empty string rather than null.
        SharedPreferences sharedPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        promotedUrl = sharedPref.getString("promoted", "");
        promotedPrelink = sharedPref.getString("promoted_prelink", "");
        oldAdStatus = sharedPref.getString("old_ad_status", "");
        prelink = sharedPref.getString("Prelink", "");
        Intent i = getIntent();
        // The "array" extra must hold a VideoInfo. model is dereferenced further down without a
        // null check, so a missing extra stops onCreate there.
        VideoInfo model = (VideoInfo) getIntent().getSerializableExtra("array");
        videoTitle = i.getStringExtra("textname");
        downloadButton = findViewById(R.id.imgDownloadVideoDetails);

        // This is the folder the download tasks write to. listFiles returns null when the folder
        // is missing or unreadable, and then no scan happens.
        File filename = Environment.getExternalStorageDirectory();
        File file = new File(filename.getAbsolutePath(), "/Old Video Status");

        if (file.listFiles() != null) {
            File[] f = file.listFiles();

            // A match on title plus ".mp4" marks the video as saved: localPath points at it, and
            // the download button shows the completed icon and stops taking clicks. The match is
            // exact and case-sensitive, so the title "Song A" matches "Song A.mp4" but not "song
            // a.mp4". The name list is checked once for each regular file in the folder, so a
            // folder that holds only subfolders never produces a match.
            for (File inFile : f) {
                if (inFile.isFile()) {
                    String[] savedPath = file.list();
                    for (String path : savedPath) {
                        if (path.equals(videoTitle + ".mp4")) {
                            localPath = file + "/" + path;
                            downloadButton.setImageResource(R.drawable.ic_download_complete);
                            downloadButton.setClickable(false);
                        }
                    }
                }
            }
        }

        // The "modelarray" extra must be present. shuffle reorders this list in place, so the
        // related row changes order each time the screen opens, and the reordered list is what
        // gets passed on when a related video is picked.
        ArrayList<VideoInfo> detailmodel = (ArrayList<VideoInfo>) getIntent().getSerializableExtra("modelarray");
        Collections.shuffle(detailmodel);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewRelated);

        // Horizontal with no reversal, so row 0, the promoted row, sits at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RelatedVideoAdapter videoAdapter = new RelatedVideoAdapter(this, detailmodel);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        // Only spaces are percent-encoded. With prelink "P" and name "a b.mp4" the URL is
        // "Pa%20b.mp4", and every other character goes through unchanged.
        videoUrl = prelink + model.getVideoName().replace(" ", "%20");
        // The thumbnail uses the same prelink with its spaces encoded, and the placeholder stays
        // until Picasso finishes loading.
        Picasso.with(LyricalVideoloadActivity.this).load(prelink + model.getImageUrl().replace(" ", "%20")).placeholder(R.drawable.bg_default_album_art_empity).into(thumbnailView);

        titleView.setText(videoTitle);
        // The font file must exist in assets, or createFromAsset throws and onCreate stops here.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"Gotham Medium Regular.ttf" );
        titleView.setTypeface(typeface);
        // This tap always streams videoUrl, even when localPath is set; only a tap on the
        // thumbnail plays the saved copy. isNetworkAvailable accepts any non-null active network
        // and skips the isConnected test that onClick applies.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (videoView.isPlaying()) {
                        videoView.pause();

                    }
                    Log.e("playval", "" + videoUrl);
                    // Stopping first means the new source replaces whatever was playing rather
                    // than running beside it.
                    videoView.stopPlayback();
                    thumbnailView.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    // The poster image and play icon are hidden before loading begins, and the
                    // completion and error listeners show them again.
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.setMeasureBasedOnAspectRatioEnabled(true);
                    videoView.setScaleType(ScaleType.FIT_CENTER);
                    // Playback starts in onPrepared, once the new source has loaded after
                    // setVideoURI.
                    videoView.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            videoView.start();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // On a playback error the screen goes through onBackPressed. In portrait that clears
        // localPath and finishes the activity; in landscape it only forces portrait. The lines
        // after it bring back the thumbnail and play icon for the case where the screen stays
        // open.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                e.printStackTrace();
                LyricalVideoloadActivity.this.onBackPressed();
                thumbnailView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // Puts the poster state back, so the next tap on the thumbnail or play icon loads the
        // source again and plays from the start.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                thumbnailView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }
        });

        // Forces the orientation opposite to the current one. The forced value stays until the
        // orientation listener sees the device cross the portrait boundary and hands rotation back
        // with SCREEN_ORIENTATION_USER.
        videoView.getVideoControls().setOnScreenChangeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentOrientation = LyricalVideoloadActivity.this.getResources().getConfiguration().orientation;

                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    LyricalVideoloadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LyricalVideoloadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
            }
        });

        // Turns a forced orientation back into a sensor-driven one once the device has actually
        // been turned. For example, in portrait the button forces landscape while the device is
        // still upright, and readings near 0 change nothing because the state is already 1. When
        // the user then turns the device to about 90 degrees, the state becomes 0 and USER is
        // requested, so the screen follows the sensor again.
        orientationEventListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean isPortrait = isPortraitAngle(orientation);
                // A change is made only when the reading crosses between portrait and
                // non-portrait, so the requested orientation is not reset on every sensor
                // callback.
                if (!isPortrait && orientationState == 1) {
                    orientationState = 0;
                    LyricalVideoloadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isPortrait && orientationState == 0) {
                    orientationState = 1;
                    LyricalVideoloadActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };

        // Without an orientation sensor the listener is never enabled. A forced orientation then
        // stays until back is pressed or this button is used again. onDestroy disables it.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }

        // Plays the saved file when localPath is set and streams videoUrl otherwise. Unlike the
        // play icon, this tap makes no network check.
        thumbnailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pausing before stopPlayback leaves nothing playing while the source is swapped.
                if (videoView.isPlaying())
                    videoView.pause();
                if (localPath != null) {
                    Log.e("val", "" + localPath);
                    videoView.stopPlayback();
                    thumbnailView.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // Loads the path that was found in onCreate or written by a task, so no
                    // network is needed on this branch.
                    videoView.setVideoURI(Uri.parse(localPath));
                    videoView.setMeasureBasedOnAspectRatioEnabled(true);
                    videoView.setScaleType(ScaleType.FIT_CENTER);
                    videoView.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            videoView.start();
                        }
                    });
                } else {
                    Log.e("val", "" + videoUrl);
                    videoView.stopPlayback();
                    thumbnailView.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // Same steps as the play icon, used when no saved copy is known.
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.setMeasureBasedOnAspectRatioEnabled(true);
                    videoView.setScaleType(ScaleType.FIT_CENTER);
                    videoView.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            videoView.start();
                        }
                    });
                }

            }
        });


    }

    /**
     * Looks up every view onCreate uses and registers this activity on seven share buttons and the
     * download button, giving onClick eight ids to handle. It also requests storage access and
     * reads the first network state.
     */
    private void bindViews() {
        this.toolbar = findViewById(R.id.toolbar);
        headerContainer = findViewById(R.id.layoutHeaderContainer);
        downloadButton = findViewById(R.id.imgDownloadVideoDetails);
        videoView = findViewById(R.id.video_view);
        thumbnailView = findViewById(R.id.imageViewThumbDetails);
        playIcon = findViewById(R.id.imgPlayIco);
        titleView = findViewById(R.id.txtVideoTitleDetails);

        ImageView whatsappView = findViewById(R.id.imgWhtasappAction);
        ImageView facebookView = findViewById(R.id.imgFacebookAction);
        ImageView instagramView = findViewById(R.id.imgInstragramAction);
        ImageView messengerView = findViewById(R.id.imgMessengerAction);
        ImageView hikeView = findViewById(R.id.imgHikeAction);
        ImageView shareWhatsappView = findViewById(R.id.imgShareWhatsandroid);
        ImageView shareView = findViewById(R.id.imgShareAction);

        whatsappView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        instagramView.setOnClickListener(this);
        messengerView.setOnClickListener(this);
        hikeView.setOnClickListener(this);
        shareWhatsappView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Colors the status bar black on API 21 and above. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has
        // to be set and FLAG_TRANSLUCENT_STATUS cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        // networkInfo is captured here and again at each click, so the share and download clicks
        // test the state at click time. A null result is treated as offline by those clicks.
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = conMgr.getActiveNetworkInfo();

        // Asks for storage access as soon as the screen opens. checkStoragePermission asks again
        // at click time if access is still missing, and below API 23 the permission is granted at
        // install, so this check passes.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onClick(View view) {
        // Every share target follows the same order: storage permission on API 23 and above, then
        // the target package is installed, then the network state read here, then either share a
        // known local copy directly or start a task that downloads first and shares when done. The
        // plain share and download buttons skip the installed check.
        networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        switch (view.getId()) {
            // Known localPath gives only the success toast, with no second transfer. Otherwise
            // DownloadProgressTask writes the file and reports through a notification rather than
            // a dialog, and it shares nothing afterwards.
            case R.id.imgDownloadVideoDetails:

                // On API 23 and above, false from checkStoragePermission means a prompt was just
                // shown. The click does nothing more, and the user has to tap again after
                // granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {

                            if (localPath == null) {
                                DownloadProgressTask download = new DownloadProgressTask();
                                // The String[] is passed as the whole varargs array, which is what
                                // lets doInBackground cast its Object[] back to String[]. The ""
                                // inside it is never read.
                                download.execute(new String[]{""});
                                if (oldAdStatus.equals("true")) {
                                }
                            } else {
                                Toast.makeText(LyricalVideoloadActivity.this,
                                        "Downloaded Successfully",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                    } else {
                        // Below API 23 the same steps run without the permission gate.
                        if (localPath == null) {
                            DownloadProgressTask download = new DownloadProgressTask();
                            download.execute(new String[]{""});
                            if (oldAdStatus.equals("true")) {
                            }
                        } else {
                            Toast.makeText(LyricalVideoloadActivity.this,
                                    "Downloaded Successfully",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
            // From here on, each app case differs from the others only in the package name, the
            // toast text and the task class. Each task shares to the same package once its
            // download succeeds.
            case R.id.imgFacebookAction:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        // The installed check comes before the network check, so a missing app is
                        // reported even when the device is offline.
                        if (isAppInstalled("com.facebook.katana")) {
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                            } else {
                                // A known copy is shared at once with no download, which still
                                // passes the network check first.
                                if (localPath != null) {
                                    shareVideoToPackage(localPath, "com.facebook.katana");

                                } else {
                                    FacebookDownloadTask facebookDownloadTask = new FacebookDownloadTask();
                                    facebookDownloadTask.execute(new String[]{""});
                                }


                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Install Facebook First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAppInstalled("com.facebook.katana")) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {
                            if (localPath != null) {
                                shareVideoToPackage(localPath, "com.facebook.katana");

                            } else {
                                FacebookDownloadTask facebookDownloadTask = new FacebookDownloadTask();
                                facebookDownloadTask.execute(new String[]{""});
                            }


                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Install Facebook First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same flow as the case above with its own package and HikeDownloadTask.
            case R.id.imgHikeAction:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (isAppInstalled("com.bsb.hike")) {
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                            } else {
                                if (localPath != null) {
                                    shareVideoToPackage(localPath, "com.bsb.hike");

                                } else {
                                    HikeDownloadTask hikeDownloadTask = new HikeDownloadTask();
                                    hikeDownloadTask.execute(new String[]{""});
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Install Hike First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAppInstalled("com.bsb.hike")) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {
                            if (localPath != null) {
                                shareVideoToPackage(localPath, "com.bsb.hike");

                            } else {
                                HikeDownloadTask hikeDownloadTask = new HikeDownloadTask();
                                hikeDownloadTask.execute(new String[]{""});
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Install Hike First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same flow with InstagramDownloadTask and its package.
            case R.id.imgInstragramAction:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (isAppInstalled("com.instagram.android")) {
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                            } else {
                                if (localPath != null) {
                                    shareVideoToPackage(localPath, "com.instagram.android");

                                } else {
                                    InstagramDownloadTask instagramDownloadTask = new InstagramDownloadTask();
                                    instagramDownloadTask.execute(new String[]{""});
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Install Instagram First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAppInstalled("com.instagram.android")) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {
                            if (localPath != null) {
                                shareVideoToPackage(localPath, "com.instagram.android");

                            } else {
                                InstagramDownloadTask instagramDownloadTask = new InstagramDownloadTask();
                                instagramDownloadTask.execute(new String[]{""});
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Install Instagram First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Same flow with MessengerDownloadTask and its package.
            case R.id.imgMessengerAction:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (isAppInstalled("com.facebook.orca")) {
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                            } else {

                                if (localPath != null) {
                                    shareVideoToPackage(localPath, "com.facebook.orca");
                                } else {
                                    MessengerDownloadTask messengerDownloadTask = new MessengerDownloadTask();
                                    messengerDownloadTask.execute(new String[]{""});
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Install Messanger First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAppInstalled("com.facebook.orca")) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {

                            if (localPath != null) {
                                shareVideoToPackage(localPath, "com.facebook.orca");
                            } else {
                                MessengerDownloadTask messengerDownloadTask = new MessengerDownloadTask();
                                messengerDownloadTask.execute(new String[]{""});
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Install Messanger First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;


            // Needs no installed app. It opens the system chooser, either directly for a saved
            // copy or after ShareDownloadTask has finished.
            case R.id.imgShareAction:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {
                            if (localPath != null) {
                                shareVideo(localPath);
                            } else {
                                ShareDownloadTask shareDownloadTask = new ShareDownloadTask();
                                shareDownloadTask.execute(new String[]{""});
                            }
                        }
                    }
                } else {
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                    } else {
                        if (localPath != null) {
                            shareVideo(localPath);
                        } else {
                            ShareDownloadTask shareDownloadTask = new ShareDownloadTask();
                            shareDownloadTask.execute(new String[]{""});
                        }
                    }
                }

                break;

            // This button and imgWhtasappAction run the same flow for the same package and task
            // class.
            case R.id.imgShareWhatsandroid:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (isAppInstalled("com.whatsapp")) {
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                            } else {
                                if (localPath != null) {
                                    shareVideoToPackage(localPath, "com.whatsapp");

                                } else {
                                    WhatsAppDownloadTask whatsAppDownloadTask = new WhatsAppDownloadTask();
                                    whatsAppDownloadTask.execute(new String[]{""});
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Install Whatsapp First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAppInstalled("com.whatsapp")) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {
                            if (localPath != null) {
                                shareVideoToPackage(localPath, "com.whatsapp");

                            } else {
                                WhatsAppDownloadTask whatsAppDownloadTask = new WhatsAppDownloadTask();
                                whatsAppDownloadTask.execute(new String[]{""});
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Install Whatsapp First", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            // Identical to the imgShareWhatsandroid case.
            case R.id.imgWhtasappAction:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermission()) {
                        if (isAppInstalled("com.whatsapp")) {
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                            } else {
                                if (localPath != null) {
                                    shareVideoToPackage(localPath, "com.whatsapp");

                                } else {
                                    WhatsAppDownloadTask whatsAppDownloadTask = new WhatsAppDownloadTask();
                                    whatsAppDownloadTask.execute(new String[]{""});
                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Install Whatsapp First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAppInstalled("com.whatsapp")) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            Toast.makeText(this, "There is no Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } else {
                            if (localPath != null) {
                                shareVideoToPackage(localPath, "com.whatsapp");

                            } else {
                                WhatsAppDownloadTask whatsAppDownloadTask = new WhatsAppDownloadTask();
                                whatsAppDownloadTask.execute(new String[]{""});
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Install Whatsapp First", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs for configuration changes the activity handles itself. It is where the orientations
     * forced by the full-screen button, onBackPressed and the sensor listener show up in the
     * layout.
     */
    @Override
    public void onConfigurationChanged( Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d("myOri",""+configuration.orientation);
        // In portrait the action bar and the normal window come back, and the header height
        // follows the screen width: for 1080 pixels, 1080 / 1.78 is about 606.7, which truncates
        // to 606.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The params object is edited in place rather than replaced.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
            params.height = (int) (metrics.widthPixels / 1.78);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            // Portrait later resets only the height, so the width keeps this MATCH_PARENT.
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * The ad view is built and added to R.id.layad only in onAdLoaded. Errors, clicks and
     * impressions are ignored, so a failed load leaves that layout as it was.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_nativ));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad as a fixed-height template view.
                View adView = NativeAdView.render(LyricalVideoloadActivity.this, nativeAd, NativeAdView.Type.HEIGHT_120);

                LinearLayout layout = findViewById(R.id.layad);
                layout.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * A non-static inner class, so it can read prelink, promotedUrl, promotedPrelink, oldAdStatus,
     * adDialog and videoView from the activity. Row 0 is the promoted-app row, and rows 1 to 9
     * show videos.
     */
    public  class RelatedVideoAdapter extends RecyclerView.Adapter {

        /**
         * The shuffled list the activity received. Row n shows element n, so element 0 is never
         * shown as a video.
         */
        private ArrayList<VideoInfo> relatedVideos;
        Activity activity;

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The holders come from inflateViewHolder, so each one is a BaseViewHolder and the
            // cast holds.
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        RelatedVideoAdapter(Context context, ArrayList<VideoInfo> relatedVideos) {

            super();
            // The context must be an Activity, because row clicks call startActivity,
            // overridePendingTransition and finish on it.
            activity = (Activity) context;
            this.relatedVideos = relatedVideos;
        }


        /**
         * Branches on the holder's view type, not on the position, so each branch casts to the
         * holder it inflated.
         */
        @SuppressLint("RecyclerView")
        public void bindItem(BaseViewHolder holder, final int position) {

            if (holder.getItemViewType() == 1) {

                final VideoInfo model = relatedVideos.get(position);
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                // The title is the image path with its first 11 and last 5 characters removed. For
                // example, a 30-character path yields characters 11 through 24. A path shorter
                // than 16 characters gives an empty title.
                viewHolder.titleView.setText(String.valueOf(model.getTitle()));

                RoundedCornerTransform transformation = new RoundedCornerTransform();
                // Spaces become %20. The path is then split at its last '/' and joined back
                // together, so the load URL is prelink plus the encoded path. For "img/a b.jpg",
                // directoryPath gives "img/" and fileName gives "a%20b.jpg".
                String path = model.getImageUrl().replace(" ", "%20");
                // Captured here and sent as the "textname" extra, so it becomes the next screen's
                // title and saved file name.
                final String name = String.valueOf(model.getTitle());
                Picasso.with(activity).load(prelink + directoryPath(path) + fileName(path)).error(R.drawable.placeholder).transform(transformation).into(viewHolder.thumbnailView);
                Log.d("langlang", directoryPath(path) + fileName(path));

                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pausing first keeps the current video silent while the ad dialog is
                        // showing.
                        if (videoView.isPlaying()) {
                            videoView.pause();

                        }
                        // The Handler is created on the main thread inside onClick, so
                        // handleMessage runs there and can dismiss the dialog and start the
                        // activity, while the timer thread only waits.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                adDialog.dismiss();
                                // The new instance gets the clicked item, its position, the whole
                                // list and the title. This one then finishes, so related videos
                                // replace the current screen instead of piling up on the back
                                // stack.
                                Intent i = new Intent(activity, LyricalVideoloadActivity.class);
                                i.putExtra("array", relatedVideos.get(position));
                                i.putExtra("POSITION_IDvideo", position);
                                i.putExtra("modelarray", relatedVideos);
                                i.putExtra("textname", name);
                                activity.startActivity(i);
                                activity.overridePendingTransition(-300, -300);
                                activity.finish();
                                // The interstitial shows after the switch, and only when
                                // oldAdStatus is exactly "true".
                                if (oldAdStatus.equals("true")) {
                                    GoogleAds.showInterstitialAd();
                                }
                            }
                        };
                        adDialog = new AdLoadingDialog(LyricalVideoloadActivity.this, "Showing Ad");
                        adDialog.show();
                        // Waits two seconds off the main thread and then sends message 0. Its
                        // contents are never read, so it only tells the Handler that the wait is
                        // over.
                        Thread timerThread = new Thread() {

                            @Override
                            public void run() {
                                try {
                                    sleep(2000);
                                    handler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    String msg = e.getMessage();
                                    Log.e("threadmessage", msg);
                                }
                            }
                        };
                        timerThread.start();

                    }
                });
            }
            // Row 0 fetches promotedUrl again on every bind, and only when the URL is non-empty
            // and NetworkHelper reports a network. Each failure along the way is printed and
            // leaves the row as it was.
            if (holder.getItemViewType() == 0) {
                final AdViewHolder adHolder = (AdViewHolder) holder;
                if (!promotedUrl.equals("")) {
                    try {
                        NetworkHelper.getInstance().logDebug("URL", promotedUrl);
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                    try {
                        if (NetworkHelper.getInstance().isNetworkAvailable(activity)) {
                            // The listener fills adHolder when the response arrives, so the holder
                            // captured at bind time receives the result.
                            ApiClient.getInstance().request(promotedUrl, new ResponseListener() {

                                @Override
                                public void onResponse(int code, Header[] headers, String body) {
                                    try {
                                        NetworkHelper.getInstance().logDebug("Res ", body);
                                    } catch (Throwable e1) {
                                        e1.printStackTrace();
                                    }
                                    // An empty body is skipped. A JSON error is printed and leaves
                                    // the row showing what it had before.
                                    if (!body.equals("")) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(body);
                                            if (jsonObject.has("Data")) {
                                                JSONArray jArray = jsonObject.getJSONArray("Data");
                                                // Every entry writes over the same image, title and
                                                // click listener, so the row ends up showing the
                                                // last entry of "Data": with three entries, the
                                                // third is shown.
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    final JSONObject item = jArray.getJSONObject(i);
                                                    Glide.with(activity).load(promotedPrelink + item.getString("appImage")).apply(new RequestOptions().placeholder(R.drawable.logo)).into(adHolder.adImage);
                                                    adHolder.adTitle.setText(item.getString("appName"));
                                                    adHolder.adLayout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            try {
                                                                // Opens the entry's "appLink" with ACTION_VIEW and
                                                                // then pauses the player. A missing key throws
                                                                // JSONException before anything is opened.
                                                                LyricalVideoloadActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getString("appLink"))));
                                                                videoView.pause();

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }

                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        @Override
        public int getItemCount() {

            // Caps the row count at ten: a list of 4 gives 4 rows, a list of 25 gives 10, and an
            // empty list gives none, not even the promoted row.
            return relatedVideos.size() < 10 ? relatedVideos.size() : 10;
        }


        @Override
        public int getItemViewType(int position) {

            switch (position) {
                case 0:
                    return 0;
                default:
                    return 1;
            }
        }

        /**
         * Maps the two types from getItemViewType to their layouts. The null return is reached
         * only for some other type, and getItemViewType never returns one.
         */
        public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 0:
                    return new AdViewHolder(
                            LayoutInflater.from(activity).inflate(R.layout.relatedadlayout, parent, false));
                case 1:
                    return new VideoViewHolder(
                            LayoutInflater.from(activity).inflate(R.layout.list_item_grid_video, parent, false));
            }
            return null;
        }


        /**
         * Shared base type, so bindItem can take either holder and cast it by view type.
         */
        class BaseViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

            BaseViewHolder(View v) {

                super(v);
            }
        }

        /**
         * Holds the title, image and clickable area of the promoted row, filled when the
         * promotedUrl response arrives.
         */
        class AdViewHolder extends BaseViewHolder {

            final TextView adTitle;
            final LinearLayout adLayout;
            final ImageView adImage;

            AdViewHolder(View v) {

                super(v);
                this.adTitle = v.findViewById(R.id.txtAdTitle);
                this.adImage = v.findViewById(R.id.imgThumbAd);
                this.adLayout = v.findViewById(R.id.adlayoutItemClicked);
            }
        }

        /**
         * Holds the title, thumbnail and clickable area of one related-video row.
         */
        class VideoViewHolder extends BaseViewHolder {

            TextView titleView;
            ImageView thumbnailView;
            LinearLayout itemLayout;

            VideoViewHolder(View v) {

                super(v);
                titleView = v.findViewById(R.id.txtVideoTitle);
                thumbnailView = v.findViewById(R.id.imgThumbVideo);
                itemLayout = v.findViewById(R.id.layoutItemClicked);
            }
        }

        /**
         * Returns the text after the last '/'. With no '/', lastIndexOf gives -1 and the whole
         * string comes back.
         */
        String fileName(String url) {

            String filename = "";

            try {
                filename = url.substring(url.lastIndexOf('/') + 1);
            } catch (Exception e) {
            }
            return filename;
        }

        /**
         * Returns the text up to and including the last '/', or "" when there is none. Joined with
         * fileName, it rebuilds the input exactly.
         */
        String directoryPath(String url) {

            String directory = "";

            try {
                directory = url.substring(0, url.lastIndexOf('/') + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return directory;
        }
    }


    /**
     * Angles within 45 degrees of 0 count as portrait: 30 and 330 are portrait, while 45, 90 and
     * 315 are not. OrientationEventListener reports -1 when the device lies flat, and -1 also
     * counts as portrait.
     */
    private boolean isPortraitAngle(int angle) {
        return angle < 45 || angle > 315;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the test. A
     * title such as "../x" gives a file outside the folder, and the IOException sends the download
     * task to its catch, which clears localPath and returns null. The added separator stops a
     * sibling folder such as "Old Video Status2" from passing the prefix test.
     */
    private static void checkInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("File name outside of " + directory.getAbsolutePath());
        }
    }

    /**
     * Returns true when writing is allowed. Otherwise it shows the system prompt and returns
     * false, so the caller stops and the user repeats the tap. Both rationale branches send the
     * same request with request code 0, and below API 23 it returns true with no check.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the orientation listener that onCreate enabled, so it no longer receives sensor
     * updates once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        orientationEventListener.disable();
        super.onDestroy();
    }

    /**
     * True for any non-null active network, without asking whether that network is connected.
     */
    @SuppressLint("WrongConstant")
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("WrongConstant") NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that becomes false.
     */
    private boolean isAppInstalled(String packageName) {
        boolean installed;
        try {
            getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Download triggered only by the download button. It reports through a status-bar notification
     * instead of a blocking dialog and shares nothing when done.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadProgressTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because onClick passes a String[] as the whole varargs array.
            return downloadVideo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            // publishProgress passes its Integer[] as the whole varargs array, so this cast holds.
            onProgressChanged((Integer[]) progress);
        }

        @Override
        protected void onPreExecute() {
            // Builds the notification on the main thread before the transfer starts.
            // onProgressChanged and onDownloadFinished reuse this manager and builder, so neither
            // may run before this method.
            LyricalVideoloadActivity.this.notificationManager = (NotificationManager) LyricalVideoloadActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
            LyricalVideoloadActivity.this.notificationBuilder = new NotificationCompat.Builder(LyricalVideoloadActivity.this);
            LyricalVideoloadActivity.this.notificationBuilder.setContentTitle(LyricalVideoloadActivity.this.videoTitle + ".mp4").setContentText("Download in progress").setSmallIcon( R.drawable.noti_icon_small).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(LyricalVideoloadActivity.this.getResources(),  R.drawable.logo));
            Toast.makeText(LyricalVideoloadActivity.this, "Download Started", Toast.LENGTH_SHORT).show();
        }


        protected String downloadVideo(String... params) {

            /*  download video fake funciton*/
            for (int i = 0; i <= 100; i += 5) {
                publishProgress(new Integer[]{Integer.valueOf(Math.min(i, 100))});
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Log.d("TAG", "sleep failure");
                }
            }

            /* download the file    */

            File myFile = null;
            String savedPath = null;

            try {
                // Writes to the folder onCreate scans, under the name title plus ".mp4", so a
                // later visit to this video finds the copy.
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                // mkdirs does nothing when the folder already exists. If it cannot be created,
                // opening the file fails later with an IOException.
                directory.mkdirs();
                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                // localPath is assigned before any byte is read; the catch clears it again if the
                // transfer throws.
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "a");
                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                // The buffer grows from 50 bytes as needed. The whole response is held in memory
                // and written only after the stream ends, so a read that fails partway writes no
                // file.
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
                int current = 0;

                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }

                // Opening the stream replaces any earlier contents of the file.
                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

            } catch (IOException e) {
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            // Tells the media scanner about the file so media apps can list the saved video.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            // The saved file's path, or null when the download failed.
            return savedPath;
        }

        /**
         * Shows a determinate bar out of 100 and reposts the notification under notificationId,
         * replacing the previous one.
         */
        protected void onProgressChanged(Integer... progress) {
            LyricalVideoloadActivity.this.notificationBuilder.setProgress(100, progress[0].intValue(), false);
            LyricalVideoloadActivity.this.notificationManager.notify(LyricalVideoloadActivity.this.notificationId, LyricalVideoloadActivity.this.notificationBuilder.build());
            super.onProgressUpdate(progress);
        }

        /**
         * setProgress(0, 0, false) removes the bar, and the text tells success from failure by
         * whether result is null. Both outcomes are posted under the same id.
         */
        protected void onDownloadFinished(String result) {
            super.onPostExecute(result);
            LyricalVideoloadActivity.this.notificationBuilder.setContentText(result == null ? "Download failed" : "Download complete");
            LyricalVideoloadActivity.this.notificationBuilder.setProgress(0, 0, false);
            LyricalVideoloadActivity.this.notificationManager.notify(LyricalVideoloadActivity.this.notificationId, LyricalVideoloadActivity.this.notificationBuilder.build());
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same completed state that onCreate sets for a copy found at startup.
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            Toast.makeText(LyricalVideoloadActivity.this, "Downloaded Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads with the same steps as DownloadProgressTask but shows a non-cancelable dialog
     * instead of a notification. On success it shares the new file to its package.
     */
    @SuppressLint("StaticFieldLeak")
    private class WhatsAppDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadVideo((String[]) params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            // Replaces any earlier dialog in the shared field. The user cannot dismiss it, so it
            // closes only in onDownloadFinished.
            LyricalVideoloadActivity.this.progressDialog = new ProgressDialog(LyricalVideoloadActivity.this, R.style.AppCompatAlertDialogStyle);
            LyricalVideoloadActivity.this.progressDialog.setMessage("Preparing a Video...");
            LyricalVideoloadActivity.this.progressDialog.setIndeterminate(false);
            LyricalVideoloadActivity.this.progressDialog.setCancelable(false);
            LyricalVideoloadActivity.this.progressDialog.show();
        }

        protected String downloadVideo(String... params) {
            File myFile = null;
            String savedPath = null;

            try {
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                directory.mkdirs();
                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                // Set before the transfer, like in DownloadProgressTask, and cleared again by the
                // catch on failure.
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();

                long startTime = System.currentTimeMillis();

                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "abc");
                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);

                int current = 0;
                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
            } catch (IOException e) {
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            return savedPath;
        }

        @SuppressLint("WrongConstant")
        protected void onDownloadFinished(String result) {
            // A failed transfer (null result) shares nothing and leaves the download button as it
            // was.
            LyricalVideoloadActivity.this.progressDialog.dismiss();
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            // localPath holds the path just written, because downloadVideo set it and did not
            // clear it.
            LyricalVideoloadActivity.this.shareVideoToPackage(LyricalVideoloadActivity.this.localPath, "com.whatsapp");
        }
    }

    /**
     * Same download and dialog as WhatsAppDownloadTask, but on success it opens the system chooser
     * through shareVideo instead of targeting one package.
     */
    @SuppressLint("StaticFieldLeak")
    private class ShareDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadVideo((String[]) params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            LyricalVideoloadActivity.this.progressDialog = new ProgressDialog(LyricalVideoloadActivity.this, R.style.AppCompatAlertDialogStyle);
            LyricalVideoloadActivity.this.progressDialog.setMessage("Preparing a Video...");
            LyricalVideoloadActivity.this.progressDialog.setIndeterminate(false);
            LyricalVideoloadActivity.this.progressDialog.setCancelable(false);
            LyricalVideoloadActivity.this.progressDialog.show();
        }

        protected String downloadVideo(String... params) {
            File myFile = null;
            String savedPath = null;

            try {

                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                directory.mkdirs();
                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "abc");
                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);

                int current = 0;
                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
            } catch (IOException e) {
                // Failure leaves localPath null, so a later share tap starts a new download.
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            return savedPath;
        }

        @SuppressLint("WrongConstant")
        protected void onDownloadFinished(String result) {
            // Dismissed before the result is checked, so the dialog closes on failure as well.
            LyricalVideoloadActivity.this.progressDialog.dismiss();
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            // Shares through the chooser with the path that downloadVideo just wrote.
            LyricalVideoloadActivity.this.shareVideo(LyricalVideoloadActivity.this.localPath);
        }
    }

    /**
     * Same steps as WhatsAppDownloadTask with a different target package.
     */
    @SuppressLint("StaticFieldLeak")
    private class MessengerDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadVideo((String[]) params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            LyricalVideoloadActivity.this.progressDialog = new ProgressDialog(LyricalVideoloadActivity.this, R.style.AppCompatAlertDialogStyle);
            LyricalVideoloadActivity.this.progressDialog.setMessage("Preparing a Video...");
            LyricalVideoloadActivity.this.progressDialog.setIndeterminate(false);
            LyricalVideoloadActivity.this.progressDialog.setCancelable(false);
            LyricalVideoloadActivity.this.progressDialog.show();
        }

        protected String downloadVideo(String... params) {
            File myFile = null;
            String savedPath = null;
            try {

                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                directory.mkdirs();
                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "abc");
                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current = 0;
                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(baf.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();

                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

            } catch (IOException e) {
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            return savedPath;
        }

        @SuppressLint("WrongConstant")
        protected void onDownloadFinished(String result) {
            LyricalVideoloadActivity.this.progressDialog.dismiss();
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            // Runs only after a successful download, so the target package gets an existing file.
            LyricalVideoloadActivity.this.shareVideoToPackage(LyricalVideoloadActivity.this.localPath, "com.facebook.orca");
        }
    }

    /**
     * Same steps as WhatsAppDownloadTask with a different target package.
     */
    @SuppressLint("StaticFieldLeak")
    private class HikeDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadVideo((String[]) params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            LyricalVideoloadActivity.this.progressDialog = new ProgressDialog(LyricalVideoloadActivity.this, R.style.AppCompatAlertDialogStyle);
            LyricalVideoloadActivity.this.progressDialog.setMessage("Preparing a Video...");
            LyricalVideoloadActivity.this.progressDialog.setIndeterminate(false);
            LyricalVideoloadActivity.this.progressDialog.setCancelable(false);
            LyricalVideoloadActivity.this.progressDialog.show();
        }

        protected String downloadVideo(String... params) {
            File myFile = null;
            String savedPath = null;
            try {
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                directory.mkdirs();
                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "abc");

                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);

                int current = 0;
                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

            } catch (IOException e) {
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            return savedPath;
        }

        @SuppressLint("WrongConstant")
        protected void onDownloadFinished(String result) {
            // Dismissed before the result is checked, so the dialog closes on failure as well.
            LyricalVideoloadActivity.this.progressDialog.dismiss();
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            LyricalVideoloadActivity.this.shareVideoToPackage(LyricalVideoloadActivity.this.localPath, "com.bsb.hike");
        }
    }

    /**
     * Same steps as WhatsAppDownloadTask with a different target package.
     */
    @SuppressLint("StaticFieldLeak")
    private class FacebookDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadVideo((String[]) params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            LyricalVideoloadActivity.this.progressDialog = new ProgressDialog(LyricalVideoloadActivity.this, R.style.AppCompatAlertDialogStyle);
            LyricalVideoloadActivity.this.progressDialog.setMessage("Preparing a Video...");
            LyricalVideoloadActivity.this.progressDialog.setIndeterminate(false);
            LyricalVideoloadActivity.this.progressDialog.setCancelable(false);
            LyricalVideoloadActivity.this.progressDialog.show();
        }

        protected String downloadVideo(String... params) {
            File myFile = null;
            String savedPath = null;

            try {

                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                directory.mkdirs();
                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "abc");
                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
                int current = 0;

                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
            } catch (IOException e) {
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            return savedPath;
        }

        @SuppressLint("WrongConstant")
        protected void onDownloadFinished(String result) {
            LyricalVideoloadActivity.this.progressDialog.dismiss();
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            // Runs only after a successful download, so the target package gets an existing file.
            LyricalVideoloadActivity.this.shareVideoToPackage(LyricalVideoloadActivity.this.localPath, "com.facebook.katana");
        }
    }

    /**
     * Same steps as WhatsAppDownloadTask with a different target package.
     */
    @SuppressLint("StaticFieldLeak")
    private class InstagramDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadVideo((String[]) params);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object output) {
            onDownloadFinished((String) output);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            LyricalVideoloadActivity.this.progressDialog = new ProgressDialog(LyricalVideoloadActivity.this, R.style.AppCompatAlertDialogStyle);
            LyricalVideoloadActivity.this.progressDialog.setMessage("Preparing a Video...");
            LyricalVideoloadActivity.this.progressDialog.setIndeterminate(false);
            LyricalVideoloadActivity.this.progressDialog.setCancelable(false);
            LyricalVideoloadActivity.this.progressDialog.show();
        }

        protected String downloadVideo(String... params) {
            File myFile = null;
            String savedPath = null;

            try {
                File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Old Video Status");
                directory.mkdirs();

                URL url = new URL(LyricalVideoloadActivity.this.videoUrl);
                myFile = new File(directory, LyricalVideoloadActivity.this.videoTitle + ".mp4");
                checkInsideDirectory(directory, myFile);
                LyricalVideoloadActivity.this.localPath = myFile.getAbsolutePath();
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + "abc");
                URLConnection ucon = url.openConnection();
                InputStream inputStream = ucon.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
                int current = 0;

                try {
                    while ((current = bufferedInputStream.read()) != -1) {
                        byteArrayBuffer.append((byte) current);
                    }
                } finally {
                    bufferedInputStream.close();
                }


                FileOutputStream fileOutputStream = new FileOutputStream(myFile);
                try {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                savedPath = myFile.getAbsolutePath();
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
            } catch (IOException e) {
                // Failure leaves localPath null, so a later tap on this button starts a new
                // download.
                LyricalVideoloadActivity.this.localPath = null;
                Log.d("VideoManager", "Error: " + e);
                Intent errorIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
                sendBroadcast(errorIntent);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile));
            sendBroadcast(intent);

            return savedPath;
        }

        @SuppressLint("WrongConstant")
        protected void onDownloadFinished(String result) {
            LyricalVideoloadActivity.this.progressDialog.dismiss();
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(LyricalVideoloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            LyricalVideoloadActivity.this.downloadButton.setImageResource( R.drawable.ic_download_complete);
            LyricalVideoloadActivity.this.downloadButton.setClickable(false);
            // Runs only after a successful download, so the target package gets an existing file.
            LyricalVideoloadActivity.this.shareVideoToPackage(LyricalVideoloadActivity.this.localPath, "com.instagram.android");
        }
    }

    /**
     * In landscape, back only returns to portrait and keeps the screen open. In portrait it clears
     * localPath, calls videoView.pause() and finishes. super is not called, so finish() is the only
     * way this method leaves the screen.
     */
    @Override
    @SuppressLint({"WrongConstant", "MissingSuperCall"})
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // onConfigurationChanged then brings back the bar and the header size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            localPath = null;
            videoView.pause();

            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches only the request from bindViews, identified by permissionRequestCode with a
        // single permission. Requests sent from checkStoragePermission use code 0 and do not pass
        // this test.
        if (requestCode == permissionRequestCode && permissions.length == 1) {

            String permission = permissions[0];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }
}

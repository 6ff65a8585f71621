/*
 * Exercises LyricalVideoloadActivity against the server replacement that the class rule runs for
 * the whole class. Before each test, storeSettings points the screen's preferences at that server
 * and grants storage permission. open() then builds a fresh screen from an intent carrying one
 * chosen video and an eleven-title list. Player callbacks are invoked by hand through the shadow
 * of the platform VideoView. ScannerShadow answers media scans with a fixed content Uri so share
 * intents can be compared. Background work such as network loads and downloads is awaited with
 * Wait.until.
 */
package free.oldvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import free.oldvideostatus.Activity.LyricalVideoloadActivity;
import free.oldvideostatus.model.VideoInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import latestoldvideosongs.oldvideostatus.R;

/** The detail screen with the app's server: playback, related and promoted, download, share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerShadow.class)
public class DetailScreenTest {

    /**
     * Base URL of the server replacement; port 8089 matches AppServerRule.
     */
    private static final String SERVER = "http://localhost:8089/";
    private static final String[] TITLES = {"Lag Ja Gale", "Chura Liya Hai", "Dil Kya Kare", "Gulabi Aankhen",
            "Jab Koi Baat", "Kora Kagaz Tha", "Neele Neele Ambar", "Tere Bina Zindagi", "Yeh Shaam Mastani",
            "Zindagi Ke Safar", "Chalte Chalte"};

    private ActivityController<LyricalVideoloadActivity> controller;
    private LyricalVideoloadActivity screen;

    @ClassRule
    public static final AppServerRule APP_SERVER = new AppServerRule();

    @Before
    public void storeSettings() {
        // The stream URL is Prelink joined with a video's relative name, so "Videos/Lag Ja
        // Gale.mp4" plays from SERVER + "Videos/Lag%20Ja%20Gale.mp4". commit() writes
        // synchronously, so the values are in place before open() builds the screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("Prelink", SERVER).putString("promoted", SERVER + "promoted")
                .putString("promoted_prelink", SERVER).commit();
        // With write permission granted, download and share go straight to work without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each video uses its title as id, with relative paths for the video and thumbnail that are
     * resolved against the server.
     */
    private static VideoInfo video(String title) {
        VideoInfo video = new VideoInfo();
        video.setVideoId(title);
        video.setVideoName("Videos/" + title + ".mp4");
        video.setImageUrl("Thumbnails/" + title + ".jpeg");
        return video;
    }

    private void open(String title) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        for (String t : TITLES) {
            videos.add(video(t));
        }
        // Extras: "array" is the chosen video, "modelarray" the whole list and "textname" the
        // title the screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricalVideoloadActivity.class)
                .putExtra("array", video(title)).putExtra("modelarray", videos).putExtra("textname", title);
        controller = Robolectric.buildActivity(LyricalVideoloadActivity.class, intent).setup();
        screen = controller.get();
        // Clearing intents recorded during setup means each later getNextStartedActivity sees only
        // what the test's own clicks started.
        shadowOf(screen).clearNextStartedActivities();
    }

    private ShadowVideoView player() {
        // The first child of the exomedia VideoView is a platform VideoView; its shadow exposes
        // the URI that was set and the registered listeners.
        return shadowOf((android.widget.VideoView) ((VideoView) screen.findViewById(R.id.video_view)).getChildAt(0));
    }

    private void rotate(String qualifier) {
        // setQualifiers changes the resource configuration; configurationChange then delivers it
        // to the live activity as a device rotation would.
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
    }

    private boolean shows(int viewId, int drawableId) {
        ImageView view = screen.findViewById(viewId);
        // True when the image's current drawable was created from that resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawableId;
    }

    @Test
    public void playbackStreamsRestoresAndSwitchesOrientation() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // With an accelerometer present the screen registers one sensor listener on open, and
        // destroy must remove it (checked at the end).
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open("Lag Ja Gale");
        assertEquals(1, shadowOf(sensors).getListeners().size());
        assertEquals("Lag Ja Gale", ((TextView) screen.findViewById(R.id.txtVideoTitleDetails)).getText().toString());
        screen.findViewById(R.id.imgPlayIco).performClick();
        // Spaces in the relative name are percent-encoded in the stream URI, and the thumbnail
        // hides once play is tapped.
        assertEquals(SERVER + "Videos/Lag%20Ja%20Gale.mp4", player().getVideoURIString());
        assertEquals(View.GONE, screen.findViewById(R.id.imageViewThumbDetails).getVisibility());
        // Prepare starts playback; completion brings back the thumbnail and play icon.
        player().getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
        player().getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewThumbDetails).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgPlayIco).getVisibility());

        ((VideoView) screen.findViewById(R.id.video_view)).getVideoControls().getChildAt(0).performClick();
        // The first child of the video controls, clicked above, asks for landscape. Once rotated,
        // the action bar hides. Back in landscape returns to portrait instead of finishing, and
        // the action bar shows again after rotating back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        rotate("land");
        assertFalse(screen.getSupportActionBar().isShowing());
        screen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
        rotate("port");
        assertTrue(screen.getSupportActionBar().isShowing());

        // A thumbnail click plays again; a player error restores the play icon and finishes the
        // screen.
        screen.findViewById(R.id.imageViewThumbDetails).performClick();
        player().getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgPlayIco).getVisibility());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    /** Lays the related list out wide enough for every row each time, as the window may lay it out again. */
    private static View row(RecyclerView related, int position) {
        // EXACTLY specs fix the size whatever the parent says, and layout binds the view holders,
        // so findViewHolderForAdapterPosition returns a row rather than null.
        related.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 4000, 400);
        return related.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void relatedRowsAndPromotedApp() {
        open("Lag Ja Gale");
        RecyclerView related = screen.findViewById(R.id.recyclerViewRelated);
        // The related list holds 10 rows for the eleven titles passed in.
        assertEquals(10, related.getAdapter().getItemCount());
        // Row 0 is a promoted app filled in the background from SERVER + "promoted"; the test
        // waits until its title arrives.
        assertTrue(Wait.until(() -> "Song Lyrics".equals(
                ((TextView) row(related, 0).findViewById(R.id.txtAdTitle)).getText().toString()), 5000));
        row(related, 0).findViewById(R.id.adlayoutItemClicked).performClick();
        // Tapping the promoted row opens its store page through a market Uri naming the package.
        assertEquals(Uri.parse("market://details?id=example.songlyrics"), shadowOf(screen).getNextStartedActivity().getData());

        // Row 3 is a video row. Its click shows the "Showing Ad" progress dialog, then opens a new
        // detail screen for that video with its title and finishes this one.
        View row = row(related, 3);
        String title = ((TextView) row.findViewById(R.id.txtVideoTitle)).getText().toString();
        row.findViewById(R.id.layoutItemClicked).performClick();
        assertEquals("Showing Ad", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(Wait.until(() -> screen.isFinishing(), 5000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(title, next.getStringExtra("textname"));
        assertEquals(LyricalVideoloadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void downloadSavesTheVideoAndIsFoundAgain() throws Exception {
        // A download posts one notification, writes "Old Video Status/<title>.mp4" under external
        // storage and switches the icon to ic_download_complete. The saved bytes must equal the
        // stub server's sample.mp4.
        open("Kora Kagaz Tha");
        screen.findViewById(R.id.imgDownloadVideoDetails).performClick();
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Wait.until(() -> shadowOf(notifications).size() == 1, 5000));
        assertTrue(Wait.until(() -> shows(R.id.imgDownloadVideoDetails, R.drawable.ic_download_complete), 60000));
        File saved = new File(Environment.getExternalStorageDirectory(), "Old Video Status/Kora Kagaz Tha.mp4");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/sample.mp4")), Files.readAllBytes(saved.toPath()));

        // A fresh screen for the same title finds the saved file: the icon is already complete and
        // playback uses the local path instead of the server URL.
        open("Kora Kagaz Tha");
        assertTrue(shows(R.id.imgDownloadVideoDetails, R.drawable.ic_download_complete));
        screen.findViewById(R.id.imageViewThumbDetails).performClick();
        assertEquals(saved.getPath(), player().getVideoURIString());

        // A title the server does not have ends in a "Download Failed" toast and leaves the icon
        // unchanged.
        open("Not On Server");
        screen.findViewById(R.id.imgDownloadVideoDetails).performClick();
        assertTrue(Wait.until(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertFalse(shows(R.id.imgDownloadVideoDetails, R.drawable.ic_download_complete));

        // A null active network counts as offline; the toast is checked without waiting, so the
        // check happens before any download starts.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("Dil Kya Kare");
        screen.findViewById(R.id.imgDownloadVideoDetails).performClick();
        assertEquals("There is no Internet Connectivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadsThenSendsToTheApp() {
        open("Gulabi Aankhen");
        // No Facebook package is installed, so its share button only shows a toast.
        screen.findViewById(R.id.imgFacebookAction).performClick();
        assertEquals("Install Facebook First", ShadowToast.getTextOfLatestToast());

        // Once a com.whatsapp package exists, sharing downloads first with a dialog showing. It
        // then sends ACTION_SEND to that package, carrying the scanned content Uri, with the file
        // saved on disk.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.imgWhtasappAction).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(ScannerShadow.STORED, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Old Video Status/Gulabi Aankhen.mp4").length() > 1024);

        // The generic share wraps an ACTION_SEND in a chooser.
        screen.findViewById(R.id.imgShareAction).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // When the download fails, the dialog closes, a toast appears, nothing is sent and the
        // icon stays unchanged.
        open("Not On Server");
        screen.findViewById(R.id.imgWhtasappAction).performClick();
        assertTrue(Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(shows(R.id.imgDownloadVideoDetails, R.drawable.ic_download_complete));
    }
}

/*
 * Checks the Library tab against video files in the "Old Video Status" folder under
 * FileUtils.externalStoragePath. With an empty folder the tab shows the no-video text. With two
 * files the list shows each name, duration and icon. Its rows open, play and share through
 * intents, and delete after a yes/no dialog. Each openLibrary builds a new MainActivity, so files
 * copied in between are found.
 */
package free.oldvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import free.oldvideostatus.Activity.MainActivity;
import free.oldvideostatus.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import latestoldvideosongs.oldvideostatus.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScannerShadow.class)
public class LibraryTabTest {

    private MainActivity main;

    private ListView openLibrary() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Library fragment is index 2, matching its tab.
        return main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.lstList);
    }

    private View row(ListView list, int position) {
        // measure(0, 0) is UNSPECIFIED in both directions; laying out at 1000x2000 makes the
        // ListView create its visible rows, so getChildAt returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private Intent chosen() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private Dialog askDelete(ListView list) {
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsPlaysSharesAndDeletesVideos() throws Exception {
        File folder = new File(FileUtils.externalStoragePath, "Old Video Status");
        TextView noVideo = ((View) openLibrary().getParent()).findViewById(R.id.novideotext);
        // The folder holds no videos yet.
        assertTrue(Wait.until(() -> noVideo.getVisibility() == View.VISIBLE, 3000));

        File a = new File(folder, "a.mp4");
        File b = new File(folder, "sub/b.mp4");
        // b sits in a subfolder, so the list must include files below the top folder.
        b.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/sample.mp4"), a.toPath());
        Files.copy(a.toPath(), b.toPath());
        // Only b gets a duration: 2000 ms shows as "00:02", while a, which has none, shows
        // "unknown".
        ShadowMediaMetadataRetriever.addMetadata(b.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ListView list = openLibrary();
        assertTrue(Wait.until(() -> list.getAdapter() != null, 3000));

        // The subfolder's b.mp4 is listed first and a.mp4 second.
        String[][] shown = {{"b.mp4", "00:02"}, {"a.mp4", "unknown"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(shown[i][0], text(list, i, R.id.txtTitle));
            assertEquals(shown[i][1], text(list, i, R.id.txtDuration));
            assertNotNull(((ImageView) row(list, i).findViewById(R.id.imgIcon)).getDrawable());
        }

        // Tapping the row itself sends ACTION_VIEW with a file Uri. The play icon below instead
        // sends a chooser whose data is the bare path.
        list.performItemClick(row(list, 1), 1, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(a), view.getData());
        assertEquals("video/*", view.getType());

        // The subfolder's video plays from its own row.
        row(list, 0).findViewById(R.id.imgplay).performClick();
        Intent play = chosen();
        assertEquals(b.getPath(), play.getData().toString());
        assertEquals("video/*", play.getType());

        row(list, 1).findViewById(R.id.imgShare).performClick();
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the content Uri that ScannerShadow gives for a scanned file.
        assertEquals(ScannerShadow.STORED, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // "No" keeps the file and both rows. Each "Yes" deletes row 0's file and drops its row, so
        // after the first yes a.mp4 moves to row 0.
        askDelete(list).findViewById(R.id.delete_no).performClick();
        assertTrue(b.exists());
        assertEquals(2, list.getAdapter().getCount());
        askDelete(list).findViewById(R.id.delete_yes).performClick();
        assertFalse(b.exists());
        assertEquals("a.mp4", text(list, 0, R.id.txtTitle));
        askDelete(list).findViewById(R.id.delete_yes).performClick();
        assertFalse(a.exists());
        assertEquals(0, list.getAdapter().getCount());
        // Removing the last video shows this toast.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Binds LyricsVideoAdapter to four entries in a bare Activity (two videos, a null and an empty
 * VideoInfo), lays them out, and checks how each kind of entry renders and what intent a tapped
 * row sends.
 */
package free.oldvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.oldvideostatus.Activity.LyricalVideoloadActivity;
import free.oldvideostatus.adapters.LyricsVideoAdapter;
import free.oldvideostatus.model.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import latestoldvideosongs.oldvideostatus.R;

@RunWith(RobolectricTestRunner.class)
public class LyricsVideoAdapterTest {

    private static VideoInfo video(String id) {
        VideoInfo v = new VideoInfo();
        v.setVideoId(id);
        // No name is set; the shown title comes from the image URL, so "Thumbnails/Song 2.jpeg"
        // shows as "Song 2".
        v.setImageUrl("Thumbnails/Song " + id + ".jpeg");
        return v;
    }

    @Test
    public void showsTitlesAndProgressRowsAndOpensTappedVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The null entry renders as a progress row. The VideoInfo with nothing set renders with an
        // empty title.
        ArrayList<VideoInfo> videos = new ArrayList<>(Arrays.asList(video("1"), video("2"), null, new VideoInfo()));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new LyricsVideoAdapter(activity, videos));
        activity.setContentView(rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);

        // All four rows fit in 1000x2000, so child index equals list position.
        assertEquals(4, rv.getChildCount());
        // A video row's item view is itself the TextView.
        assertEquals("Song 1", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("Song 2", ((TextView) rv.getChildAt(1)).getText().toString());
        assertTrue(rv.getChildAt(2).findViewById(R.id.progressBar) instanceof ProgressBar);
        assertEquals("", ((TextView) rv.getChildAt(3)).getText().toString());

        // Row 1 opens the detail screen with its id as POSITION_IDvideo, its derived title, the
        // tapped video and the whole four-entry list, null included.
        rv.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LyricalVideoloadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("POSITION_IDvideo"));
        assertEquals("Song 2", intent.getStringExtra("textname"));
        assertEquals("Thumbnails/Song 2.jpeg", ((VideoInfo) intent.getSerializableExtra("array")).getImageUrl());
        assertEquals(4, ((ArrayList<?>) intent.getSerializableExtra("modelarray")).size());
    }
}

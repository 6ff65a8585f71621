/*
 * Loads the Lyrical list (tab 0) and the Special list (tab 1) through MainActivity from the server
 * replacement. It checks titles, the first row's badge, paging past the end, and the intent a
 * tapped row sends. Each list opens with 11 entries, and scrolling to the end fetches more. Taps
 * are sent as raw down/up motion events, so they go through the list's touch handling rather than
 * a row's performClick.
 */
package free.oldvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import free.oldvideostatus.Activity.LyricalVideoloadActivity;
import free.oldvideostatus.Activity.MainActivity;
import free.oldvideostatus.model.VideoInfo;

import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import latestoldvideosongs.oldvideostatus.R;

/** The Lyrical and Special lists, as the main screen shows them, from the app's server. */
@RunWith(RobolectricTestRunner.class)
public class ServerListsTest {

    @ClassRule
    public static final AppServerRule APP_SERVER = new AppServerRule();

    private MainActivity main;

    private RecyclerView openList(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.popular_recycler_view);
        // The first page holds 11 entries; intents started during setup are cleared so later
        // checks see only taps.
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 11, 5000));
        shadowOf(main).clearNextStartedActivities();
        return list;
    }

    private static String title(RecyclerView list, int position) {
        // Scroll, then measure and lay out at exactly 480x800, so the row at that position is
        // bound. The method returns null for a row without a title view, such as row 8.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView title = row.findViewById(R.id.txtVideoTitle);
        return title == null ? null : title.getText().toString();
    }

    private void scrollToEnd(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        // Showing the last row and scrolling far past it adds one more row at index count. Tapping
        // that row starts nothing, and the test then waits until the next page lifts the count
        // above count + 1. For Lyrical the count goes from 11 to 22.
        title(list, count - 1);
        list.scrollBy(0, 10000);
        tap(list, count);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() > count + 1, 5000));
    }

    private void tap(RecyclerView list, int position) {
        title(list, position);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // 5 px in from the left edge at mid-height lands inside this row, so the list finds it
        // under the touch.
        float x = row.getLeft() + 5;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 10 ms apart at the same point read as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void lyricalPagesBadgeAndTaps() {
        RecyclerView list = openList(0);
        assertEquals("Ae Mere Humsafar", title(list, 0));
        // The videoofday badge shows on row 0 but not on row 1.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.videoofday).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.videoofday).getVisibility());
        // Row 8 has no title view, and tapping it (below) starts nothing.
        assertNull(title(list, 8));

        scrollToEnd(list);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("Pal Pal Dil Ke Paas", title(list, 12));

        tap(list, 8);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Row 9 opens the detail screen with id "lyrical-9", its title and video path, and a
        // 20-entry list.
        tap(list, 9);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LyricalVideoloadActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Mere Sapno Ki Rani", detail.getStringExtra("textname"));
        assertEquals("lyrical-9", detail.getStringExtra("POSITION_IDvideo"));
        assertEquals("Videos/Mere Sapno Ki Rani.mp4", ((VideoInfo) detail.getSerializableExtra("array")).getVideoName());
        assertEquals(20, ((ArrayList<?>) detail.getSerializableExtra("modelarray")).size());
    }

    @Test
    public void specialReadsItsOwnFieldsAndPages() {
        RecyclerView list = openList(1);
        assertEquals("Aap Ki Aankhon Mein", title(list, 0));
        scrollToEnd(list);
        assertEquals("Mere Naina Sawan", title(list, 10));
        // Special rows take the "special-" id prefix and read their own fields for the video path.
        tap(list, 10);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("special-10", detail.getStringExtra("POSITION_IDvideo"));
        assertEquals("Videos/Mere Naina Sawan.mp4", ((VideoInfo) detail.getSerializableExtra("array")).getVideoName());
    }
}

/*
 * Builds MainActivity and checks that the pager has three tabs whose titles and fragment classes
 * match by position. It also checks that every fragment already has a view, which shows that all
 * three were created and not only the one on screen.
 */
package free.oldvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import free.oldvideostatus.Activity.MainActivity;
import free.oldvideostatus.b.LibraryFragment;
import free.oldvideostatus.b.LyricalFragment;
import free.oldvideostatus.b.SpecialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import latestoldvideosongs.oldvideostatus.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsThreeTabsWithTheirViews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(3, adapter.getCount());
        Class<?>[] types = {LyricalFragment.class, SpecialFragment.class, LibraryFragment.class};
        String[] titles = {"Lyrical", "Special", "Library"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i));
            // The fragment manager's index equals the tab index because the pager adds the
            // fragments in order.
            Fragment fragment = main.getSupportFragmentManager().getFragments().get(i);
            assertEquals(types[i], fragment.getClass());
            assertNotNull(fragment.getView());
        }
    }
}

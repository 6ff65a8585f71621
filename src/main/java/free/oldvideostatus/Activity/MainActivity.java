/*
 * Builds the main screen: first it writes three base URLs from string resources into the "MyPref"
 * preferences, then it inflates the layout and gives its ViewPager an adapter with one fragment
 * per tab. A new fragment is created for each position, and the TITLES array supplies both the
 * page count and the page titles, so the two always agree. Because the preferences are written
 * before the pager exists, the fragments it creates can already find the keys.
 */
package free.oldvideostatus.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import free.oldvideostatus.b.LibraryFragment;
import free.oldvideostatus.b.LyricalFragment;
import free.oldvideostatus.b.SpecialFragment;

import latestoldvideosongs.oldvideostatus.R;

/**
 * Main screen: the Lyrical, Special and Library lists as three tabs. It stores the list and video
 * base URLs in "MyPref" before the lists read them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tab titles in pager order. Its length also sets the page count and the offscreen limit.
     */
    private static final String[] TITLES = {"Lyrical", "Special", "Library"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        editor.putString("Lyrical", getString(R.string.lyrical_url));
        editor.putString("Special", getString(R.string.special_url));
        editor.putString("Prelink", getString(R.string.prelink_url));
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so fragments created below in the same process already see these values.
        editor.apply();

        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With three tabs the limit is 2, so from any page the other two stay alive. All three
        // fragments are created at start and none are destroyed when switching tabs; the tests
        // index getFragments() by tab on this basis.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions are 0..2 because of getCount, so default only ever serves position 2,
                // the Library tab.
                switch (position) {
                    case 0:
                        return new LyricalFragment();
                    case 1:
                        return new SpecialFragment();
                    default:
                        return new LibraryFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}

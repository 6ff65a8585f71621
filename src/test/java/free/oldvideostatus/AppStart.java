/*
 * Walks through the app from launch under Robolectric and prints what each screen shows, asserting
 * nothing. It starts the server replacement, resolves the launcher activity from the package
 * manager and builds it, then clicks its start view. It builds the activity that click asked for
 * as the main screen and waits for the lists to load. Finally it prints each tab's view tree:
 * visible non-empty text and clickable images, flattened to stdout.
 */
package free.oldvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import latestoldvideosongs.oldvideostatus.R;

/**
 * Starts the app as a device would, from the manifest's launcher intent, with the app's server
 * replacement running, and prints what each screen shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer.start(8089);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent, so the walkthrough follows
        // whichever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        print("Splash screen (" + launcher.getSimpleName() + ")", splash.getWindow().getDecorView());

        System.out.println("-- tap Start");
        splash.findViewById(R.id.start).performClick();
        // Robolectric only records the intent the click started; the next activity is built from
        // it by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> mainClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(mainClass, next).setup().get();
        // The condition never holds, so this waits out the full 3000 ms and gives the tabs time to
        // fill from the server before printing.
        Wait.until(() -> false, 3000);
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            // The fragment index equals the tab index because the pager creates and keeps all
            // three tabs in order.
            Fragment tab = main.getSupportFragmentManager().getFragments().get(i);
            print("Main screen, tab " + pager.getAdapter().getPageTitle(i), tab.getView());
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints an empty id.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Only non-empty text views and clickable images print a line. Other views, including
        // groups, print nothing themselves and are only walked for their children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println(indent + "image button " + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list rather than a
                // tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}

/*
 * Starts SplashActivity under Robolectric after seeding the "MyPref" preferences with a Play Store
 * version code. It then checks three things: the start button opens MainActivity, an update dialog
 * appears only for a newer stored code (2 but not 1) and comes back across pause and resume, and
 * the no-network dialog's button finishes the activity. Every test goes through
 * startWithStoredVersion, so the stored value is in place before the activity is created.
 */
package free.oldvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import free.oldvideostatus.Activity.MainActivity;
import free.oldvideostatus.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import latestoldvideosongs.oldvideostatus.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ActivityController<SplashActivity> startWithStoredVersion(String versionCode) {
        // commit() writes synchronously, unlike apply(), so the stored code can already be read
        // when setup() creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("playStoreVersionCode1", versionCode).commit();
        // setup() takes the activity through create, start, resume and visible before the
        // controller is returned.
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void startOpensMainActivity() {
        SplashActivity splash = startWithStoredVersion("1").get();
        splash.findViewById(R.id.start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateDialogOnlyWhenStoreVersionIsNewer() {
        startWithStoredVersion("1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ActivityController<SplashActivity> splash = startWithStoredVersion("2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("New Version Available", shadowOf(dialog).getTitle().toString());

        // A pause and resume while the dialog is still up must not show a second one, so the count
        // stays 1.
        splash.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market", shadowOf(splash.get()).getNextStartedActivity().getData().getScheme());
        // Once the market button has been used, the next resume shows the dialog again, which
        // makes two.
        splash.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        splash.get().finish();
        // With the dialog dismissed and the activity finishing, pausing adds no dialog, so the
        // count stays 2.
        splash.pause();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noNetworkDialogClosesTheApp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = startWithStoredVersion("").get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Unavailable!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, splash.isFinishing());
    }
}

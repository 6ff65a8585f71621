/*
 * With the AppServerRule server running, checks the config URL held by the application and that
 * its start-up request stores a config entry in "MyPref".
 */
package free.oldvideostatus.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import free.oldvideostatus.AppServerRule;
import free.oldvideostatus.Wait;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupSettingsTest {

    @ClassRule
    public static final AppServerRule APP_SERVER = new AppServerRule();

    @Test
    public void storesOneConfigEntryFromTheDecryptedUrl() {
        GoogleAds app = (GoogleAds) RuntimeEnvironment.getApplication();
        assertEquals("http://localhost:8089/config", app.apiUrl);
        SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);
        // The request completes off the main thread, so this polls for up to 5 s until "Old"
        // appears.
        assertTrue(Wait.until(() -> prefs.contains("Old"), 5000));
        String entry = prefs.getString("Old", "") + "|" + prefs.getString("old_ad_status", "");
        // The test accepts either of two Old/old_ad_status pairs; joining them with "|" keeps each
        // value tied to its ad status.
        assertTrue(entry, entry.equals("fb-old-placement-1|false") || entry.equals("fb-old-placement-2|true"));
        assertEquals("http://localhost:8089/promoted", prefs.getString("promoted", ""));
        assertEquals("http://localhost:8089/", prefs.getString("promoted_prelink", ""));
        assertEquals("1", prefs.getString("playStoreVersionCode1", ""));
    }
}

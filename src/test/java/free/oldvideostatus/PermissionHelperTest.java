/*
 * Checks PermissionHelper: the has-methods report whether the storage permission is granted, and
 * the request-methods ask for a single permission with a fixed request code, 2 for write and 7 for
 * read.
 */
package free.oldvideostatus;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import free.oldvideostatus.utils.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void reportsGrantsAndRequestsWithTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        // Grants and denials are set on the application, which is what the helper's checks see.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE);
        assertTrue(helper.hasWriteStoragePermission());
        assertFalse(helper.hasReadStoragePermission());

        helper.requestWriteStoragePermission();
        // The shadow keeps the latest request's code and permission list.
        PermissionsRequest write = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, write.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, write.requestedPermissions);

        helper.requestReadStoragePermission();
        PermissionsRequest read = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, read.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, read.requestedPermissions);
    }
}

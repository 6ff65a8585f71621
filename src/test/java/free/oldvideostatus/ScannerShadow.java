package free.oldvideostatus;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the system media scanner's part: reports each scanned file with a content Uri. */
@Implements(MediaScannerConnection.class)
public class ScannerShadow {

    static final Uri STORED = Uri.parse("content://media/external/video/media/1");

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        callback.onScanCompleted(paths[0], STORED);
    }
}

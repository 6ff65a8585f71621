/*
 * A lazily created singleton that checks whether the device has a connected network and shows a
 * toast when it does not. It also provides a debug-log helper that prefixes every tag.
 */
package free.oldvideostatus.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkHelper {

    private static volatile NetworkHelper instance = null;

    /**
     * Double-checked locking on a volatile field lets threads create at most one instance without
     * locking on every call.
     */
    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no network at all, and it counts as disconnected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        Boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        // The toast is a side effect of every negative check, so a caller polling this while
        // offline shows it again each time.
        if (!isConnected) {
            showNoNetworkToast(context);
        }

        return isConnected;
    }

    @SuppressLint({"WrongConstant", "ShowToast"})
    private void showNoNetworkToast(Context context) {
        Toast.makeText(context, "No Network Present!!", Toast.LENGTH_LONG).show();
    }

    public void logDebug(String tag, String log) {
        Log.d("OMSHANTI" + tag, log);
    }
}

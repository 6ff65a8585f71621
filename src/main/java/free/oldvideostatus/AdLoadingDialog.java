package free.oldvideostatus;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal dialog that shows the given message, such as "Showing Ad", until it is dismissed.
 */
public class AdLoadingDialog {

    private final ProgressDialog dialog;

    public AdLoadingDialog(Activity activity, String message) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

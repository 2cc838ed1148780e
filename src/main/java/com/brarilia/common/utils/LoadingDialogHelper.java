package com.brarilia.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal progress dialog with a message over the given activity.
 */
public class LoadingDialogHelper {

    private final Activity activity;
    /**
     * Only the dialog from the latest show is closed by dismiss.
     */
    private ProgressDialog dialog;

    public LoadingDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        // Indeterminate and not cancelable, so it stays up until dismiss is called.
        dialog = ProgressDialog.show(activity, null, message, true, false);
    }

    /** Safe when never shown, already dismissed or the activity is finishing. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

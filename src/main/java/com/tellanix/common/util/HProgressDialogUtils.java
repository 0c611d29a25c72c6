/*
 * Keeps at most one progress dialog, in a static field. showHorizontalProgressDialog dismisses any
 * open dialog first. setProgress and cancel act on the current dialog and do nothing when there is
 * none.
 */
package com.tellanix.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The one horizontal progress dialog of the app (0 - 100), with a close button.
 */
public class HProgressDialogUtils {
    private static ProgressDialog dialog;

    private HProgressDialogUtils() {
    }

    public static void showHorizontalProgressDialog(Activity activity, String title, boolean cancelable,
                                                    final OnCancelListener listener) {
        // Dismissing the old dialog first keeps a second show from leaving an earlier dialog on
        // screen with no reference left to close it.
        cancel();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // The close button calls the listener. The dialog dismisses itself on a button press, but
        // the field keeps it until cancel is called.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "关闭", (d, which) -> listener.onCancel());
        dialog.show();
    }

    /**
     * Values are on the 0 - 100 scale set by setMax, e.g. a download at 0.42 is passed as 42.
     */
    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }
}

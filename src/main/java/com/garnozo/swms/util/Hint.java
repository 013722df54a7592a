/*
 * toastShort shows a toast with the given duration. showProgressDialog returns a shown,
 * non-cancellable dialog that the caller must dismiss.
 */
package com.garnozo.swms.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class Hint {
    public static void toastShort(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static ProgressDialog showProgressDialog(String msg, Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

/*
 * Shows message text to the user unchanged, through ToastHelper's toast.
 */
package app.util;

import android.content.Context;

import util.ToastHelper;

public class MessageUtil {

    public static void show(Context context, String message) {
        ToastHelper.showToast(context, message);
    }
}

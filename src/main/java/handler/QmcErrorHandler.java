package handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import util.ToastHelper;

/**
 * Shows a service's error to the user. Errors arrive on worker threads, so the dialog and the
 * message are handled on the main thread.
 */
public class QmcErrorHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void dismissDialog(final ProgressDialog dialog) {
        if (dialog != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * BaseService passes the error's message third.
     */
    public void handleError(String errorSource, String errorCode, final String message, String type) {
        final Context target = context;
        if (target != null && !TextUtils.isEmpty(message)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(target, message);
                }
            });
        }
    }
}

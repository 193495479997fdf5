/*
 * Builds and shows an AlertDialog with a message and two fixed buttons, 确定 and 取消. Each button
 * press and the final dismissal are forwarded to a single DialogCallback.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog that reports its buttons and its dismissal to a DialogCallback.
 */
public class DialogHelper {

    public interface DialogCallback {

        public void OnOkClick();

        public void OnCancleClick();

        public void OnDismiss();
    }

    /**
     * Returns the dialog already shown, so callers may dismiss it themselves. Pressing either
     * button also dismisses the dialog, so OnDismiss follows OnOkClick or OnCancleClick; a back
     * press calls OnDismiss alone. The callback must not be null, since every listener calls it
     * without a check.
     */
    public static AlertDialog showDialog(Context context, String message, final DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.OnOkClick();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.OnCancleClick();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.OnDismiss();
                    }
                }).create();
        dialog.show();
        return dialog;
    }
}

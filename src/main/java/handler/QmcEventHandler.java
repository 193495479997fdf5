/*
 * Posts list results to the main looper, so the callback runs on the UI thread whatever thread
 * calls showMarketList. The same callback, fixed at construction, receives every result.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

import com.renvato.model.BaseBean;

import java.util.List;

/**
 * Hands results that arrive on worker threads to a QmcCallback on the main thread.
 */
public class QmcEventHandler extends Handler {

    private final QmcCallback callback;

    public QmcEventHandler(QmcCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * Generics are erased, so casting a list of a BaseBean subtype to List<BaseBean> succeeds at
     * run time. The elements are handed over unchanged.
     */
    @SuppressWarnings("unchecked")
    public void showMarketList(final List<? extends BaseBean> list, final String message, String flag) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.errorCode_SUCCESS((List<BaseBean>) list, message);
            }
        });
    }
}

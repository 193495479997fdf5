/*
 * Base for callback-based services. It holds registered listener items of type T, a cached thread
 * pool, a list of run flags that background loops poll, and one ErrorCallback. handleError turns a
 * parsed reply into either an error notification or a go-ahead, with 0000 as the success code.
 * notifyNetworkError reports code 9999.
 */
package com.renvato.controller.service;

import app.callback.ErrorCallback;
import app.util.AppHelper;

import com.renvato.model.QMCBoolean;
import com.renvato.model.ReturnBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseService<T> {
    public static final String DEFAULT_TYPE = "default";

    private ErrorCallback callback;

    /**
     * Sent as the source argument of every error notification from this service.
     */
    protected String errorSource = "9998";

    protected List<T> items = new ArrayList<>();

    protected ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Copy-on-write, so stopThread can remove entries while iterating, and tasks can add flags
     * from other threads, without ConcurrentModificationException.
     */
    protected List<QMCBoolean> runFlags = new CopyOnWriteArrayList<>();

    public List<QMCBoolean> getRunFlags() {
        return runFlags;
    }

    public void setRunFlags(List<QMCBoolean> runFlags) {
        this.runFlags = runFlags;
    }

    /**
     * Sets each non-null flag to not running, then empties the list; loops that check their flag
     * end at their next check.
     */
    public void stopAllThreads() {
        try {
            for (QMCBoolean qmcb : runFlags) {
                AppHelper.logError("=========", "=========for");
                if (qmcb != null) {
                    AppHelper.logError("=========", "=========false" + qmcb.getIsRun());
                    qmcb.setIsRun(false);
                }
            }
        } catch (Exception ex) {
        }
        runFlags.clear();
    }

    public void stopThread(String token) {
        try {
            // Stops and removes every flag whose thread id equals token, duplicates included. A
            // null entry or null id throws, and the catch then ends the scan early.
            for (QMCBoolean qmcb : runFlags) {
                if (qmcb.getThreadId().equals(token)) {
                    qmcb.setIsRun(false);
                    runFlags.remove(qmcb);
                }
            }
        } catch (Exception ex) {
        }
    }

    public void addItem(T item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(T item) {
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * OutOfMemoryError is an Error, not an Exception, so it needs its own catch; in both cases the
     * failure is only logged and the task is not run.
     */
    protected void executeTask(Runnable task) {
        try {
            executor.execute(task);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    protected void notifyError(String errorSource, String errorCode,
                               String desc) {
        if (callback != null) {
            callback.errorCallBack(errorSource, errorCode, desc, DEFAULT_TYPE);
        }
    }

    /**
     * Returns true when the caller must stop. A null reply gives a network error, and any code
     * other than 0000 (a null code included) is forwarded with the reply's message. Only 0000
     * returns false.
     */
    protected boolean handleError(ReturnBean result) {
        boolean hasError = true;
        if (result == null) {
            notifyNetworkError();
        } else if (result != null
                && !"0000".equals(result.getErrorCode())) {
            notifyError(errorSource, result.getErrorCode(),
                    result.getMessage());
        } else {
            hasError = false;
        }
        return hasError;
    }

    /**
     * Same as the method above, but passes type to the callback instead of DEFAULT_TYPE.
     */
    protected boolean handleError(ReturnBean result, String type) {
        boolean hasError = true;
        if (result == null) {
            notifyNetworkError();
        } else if (result != null
                && !"0000".equals(result.getErrorCode())) {
            notifyError(errorSource, result.getErrorCode(),
                    result.getMessage(), type);
        } else {
            hasError = false;
        }
        return hasError;
    }

    protected void notifyError(String errorSource, String errorCode,
                               String desc, String type) {
        if (callback != null) {
            callback.errorCallBack(errorSource, errorCode, desc, type);
        }
    }

    protected void notifyNetworkError() {
        notifyError(errorSource, "9999", "网络异常");
    }
}

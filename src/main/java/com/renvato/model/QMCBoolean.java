package com.renvato.model;

/**
 * The run flag of one background thread, found again by its thread id.
 */
public class QMCBoolean {

    private String threadId;

    private boolean isRun = true;

    public QMCBoolean(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }

    public boolean getIsRun() {
        return isRun;
    }

    public void setIsRun(boolean isRun) {
        this.isRun = isRun;
    }
}

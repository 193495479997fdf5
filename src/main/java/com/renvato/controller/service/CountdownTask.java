/*
 * Counts down once per second from the count copied at construction, notifying listeners with each
 * value and finally with -1. Its QMCBoolean is registered in runFlags, so stopThread or
 * stopAllThreads can end the loop early.
 */
package com.renvato.controller.service;

import com.renvato.model.QMCBoolean;

class CountdownTask implements Runnable {

    private final CountdownService service;

    private final String threadId;

    QMCBoolean qmcBoolean;

    // Each countdown keeps its own count, so a later startCountdown does not change it.
    private long mills;

    CountdownTask(CountdownService service, String threadId) {
        this.service = service;
        this.threadId = threadId;
        qmcBoolean = new QMCBoolean(threadId);
        mills = service.mills;
    }

    @Override
    public void run() {
        try {
            service.runFlags.add(qmcBoolean);
            while (qmcBoolean.getIsRun() && mills > 0) {
                // While running is false, ticks are not sent but the count still drops. Example:
                // starting at 60 and muted for 10 seconds, the next value shown is about 50.
                if (service.running) {
                    service.notifyCountdown(mills, threadId);
                }
                Thread.sleep(1000);
                mills--;
            }
            // -1 is sent after a normal finish and after a stop by flag. An exception such as an
            // interrupt during sleep skips it.
            service.notifyCountdown(-1, threadId);
        } catch (Exception ex) {
        }
    }

}

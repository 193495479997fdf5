package com.renvato.controller.service;

import com.renvato.model.QMCBoolean;

class CountdownTask implements java.lang.Runnable {

    private final CountdownService service;

    private final String threadId;

    QMCBoolean qmcBoolean;

    CountdownTask(CountdownService service, String threadId) {
        this.service = service;
        this.threadId = threadId;
        qmcBoolean = new QMCBoolean(threadId);
    }

    @Override
    public void run() {
        try {
            service.runFlags.add(qmcBoolean);
            while (qmcBoolean.getIsRun() && service.mills > 0) {
                if (service.running) {
                    service.notifyCountdown(service.mills, threadId);
                }
                Thread.sleep(1000);
                service.mills--;
            }
            service.notifyCountdown(-1, threadId);
        } catch (Exception ex) {
        }
    }

}

/*
 * Starts countdowns tagged by id. startCountdown stores the start count in mills, where the new
 * CountdownTask copies it, and runs the task on the executor. notifyCountdown passes each tick to
 * every item, and clearing running mutes ticks without stopping them.
 */
package com.renvato.controller.service;

import app.callback.IdMessageCallback;

public class CountdownService extends BaseService<IdMessageCallback> {
	long mills = 0;
	boolean running = true;

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void startCountdown(long millis, String threadId) {
		this.mills = millis;
		CountdownTask countdownTask = new CountdownTask(this, threadId);
		Thread countdown = new Thread(countdownTask);
		executor.execute(countdown);
	}

	public void notifyCountdown(long millis, String threadId) {
		for (IdMessageCallback callback : items) {
			callback.onResult(millis, threadId);
		}
	}
}

/*
 * Runs an array of Runnables in order, each posted to the fragment's handler3 after a
 * one-millisecond delay, then posts ScheduleEndTask.
 */
package com.baidu.baidulife.groupon;

/**
 * An asynchronous task runner which will run tasks in an order.
 */
final class DelayedTaskRunner extends Thread {
	final GrouponDetailFragment2 fragment;
	
	private int delay = 1;
	int index = 0;
	Runnable[] tasks;

	private DelayedTaskRunner(GrouponDetailFragment2 fragment, Runnable... tasks) {
		super();
		this.fragment = fragment;
		this.delay = 1;
		this.tasks = tasks;
		this.index = 0;
	}

	DelayedTaskRunner(GrouponDetailFragment2 fragment, Runnable[] tasks, byte unused) {
		this(fragment, tasks);
	}
	
	/**
	 * ScheduleStepTask advances index; at tasks.length the end task is posted instead, so an empty
	 * array ends at once.
	 */
	final void scheduleNext() {
		if (index >= tasks.length) {
			// normal end
			fragment.handler3.postDelayed(new ScheduleEndTask(this), delay);
		} else {
			fragment.handler3.postDelayed(new ScheduleStepTask(this), delay);
		}
	}

	@Override
	public final void run() {
		scheduleNext();
	}
	
}

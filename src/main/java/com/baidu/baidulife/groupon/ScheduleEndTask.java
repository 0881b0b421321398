/*
 * Final step posted by DelayedTaskRunner once every task has run; it calls the fragment's
 * onTasksFinished.
 */
package com.baidu.baidulife.groupon;

final class ScheduleEndTask implements Runnable {
	final DelayedTaskRunner task;
	
	ScheduleEndTask(DelayedTaskRunner task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.fragment.onTasksFinished();
	}
	
}

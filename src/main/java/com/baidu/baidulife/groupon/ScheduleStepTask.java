/*
 * Runs the next DelayedTaskRunner task and schedules the one after it; if the fragment is not
 * resumed, the chain stops there.
 */
package com.baidu.baidulife.groupon;

final class ScheduleStepTask implements Runnable {
	final DelayedTaskRunner task;
	
	ScheduleStepTask(DelayedTaskRunner task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.fragment.isResumed()) {
			this.task.tasks[task.index++].run();
			task.scheduleNext();
		}
	}
	
}

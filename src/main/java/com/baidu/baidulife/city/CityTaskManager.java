/*
 * Runs the city list load, the city lookup by id and the city search as BackgroundTasks on
 * TaskExecutor2, keeping one field for each kind. Starting a kind first cancels that kind's
 * earlier task, so only the newest of each kind is pending. Each task is handed this manager, a
 * MessageNotifier built on the activity's Handler. onDestroy cancels all three.
 */
package com.baidu.baidulife.city;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.baidulife.common.net.MessageNotifier;
import com.baidu.baidulife.common.util.BackgroundTask;
import com.baidu.baidulife.common.util.TaskExecutor2;

import java.util.List;
import java.util.Map;

public final class CityTaskManager extends MessageNotifier {
	private BackgroundTask filterTask;
	private BackgroundTask searchTask;
	private BackgroundTask initialsTask;
	/**
	 * Set once in the constructor to initail.temp under the app's files directory.
	 */
	private String filePath = "";
	Context context;

	public CityTaskManager(Handler handler, Context context) {
		super(handler);
		this.context = context;
		this.filePath = this.context.getFilesDir().getAbsolutePath()
				+ "/initail.temp";
	}

	/**
	 * A running task is interrupted, while a finished or cancelled one is only dropped; the field
	 * is cleared either way. The filter and search versions below work the same way.
	 */
	private void cancelInitialsTask() {
		if (this.initialsTask != null && !initialsTask.isDone() && !initialsTask.isCancelled()) {
			this.initialsTask.cancel(true);
		}
		this.initialsTask = null;
	}

	private void cancelFilterTask() {
		if(this.filterTask != null && !filterTask.isDone() && !filterTask.isCancelled()) {
			this.filterTask.cancel(true);
		}   
		this.filterTask = null;
	}

	private void cancelSearchTask() {
		if(this.searchTask != null && !searchTask.isDone() && !searchTask.isCancelled()) {
			this.searchTask.cancel(true);
		}   
		this.searchTask = null;
	}

	public final void loadInitials() {
		this.cancelInitialsTask();
		LocalCityLoadTask listener = new LocalCityLoadTask(this, (byte) 0);
		initialsTask = new BackgroundTask(listener);
		initialsTask.setCallback(listener);
		TaskExecutor2.execute(this.initialsTask);
	}

	public final void filterCities(List filterList, String cityid) {
		this.cancelFilterTask();
		CityByIdTask listener = new CityByIdTask(this, filterList, cityid);
		filterTask = new BackgroundTask(listener);
		filterTask.setCallback(listener);
		TaskExecutor2.execute(filterTask);
	}

	public final void searchCities(List filterList, Map map, String sequence) {
		// Null lists or empty text start nothing and leave any earlier search running.
		if (filterList != null && map != null
				&& !TextUtils.isEmpty(sequence)) {
			this.cancelSearchTask();
			CitySearchTask listener = new CitySearchTask(this, filterList, map,
					sequence);
			searchTask = new BackgroundTask(listener);
			searchTask.setCallback(listener);
			TaskExecutor2.execute(searchTask);
		}
	}

	@Override
	public final void onDestroy() {
		// Each cancel has its own guard, so an exception in one still lets the others run.
		try {
			this.cancelInitialsTask();
		} catch (Exception e) {

		}
		try {
			this.cancelSearchTask();
		} catch (Exception e) {

		}
		try {
			this.cancelFilterTask();
		} catch (Exception e) {

		}
	}
}

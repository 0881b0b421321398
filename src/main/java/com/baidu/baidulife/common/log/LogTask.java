/*
 * Worker task that either adds one event to the shared batch, flushing it at 50 events, or forces
 * an upload, as the intent's OPERATION extra selects.
 */
package com.baidu.baidulife.common.log;

import android.content.Context;
import android.content.Intent;

import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.location.BDLocation;

import java.util.Date;
import java.util.HashMap;

final class LogTask implements java.lang.Runnable {

	private Context context = null;
	private Intent intent = null;

	public LogTask(Context context, Intent intent) {
		if (null == context || null == intent) {
			throw new IllegalArgumentException("context or intent is null");
		}
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void run() {
		try {
			// Any other operation value, or none, does nothing.
			final String operation = intent.getStringExtra("OPERATION");
			if ("OPERATION_ADD_LOG".equals(operation)) {
				Logger2.log("Logger", "addLog start");
				LogEvent event = new LogEvent();
				// 写入字段
				event.actionID = intent.getStringExtra("ACTION_ID");
				event.category = intent.getStringExtra("CATEGORY");
				event.actionExt = intent.getStringExtra("ACTION_EXT");
				event.bduss = AccountManager.getInstance().getUserId();
				// A NOTE extra that is not a HashMap throws here, and the event is dropped by the
				// catch below.
				event.note = (HashMap<String, Object>) intent
						.getSerializableExtra("NOTE");
				if (event.note == null) {
					event.note = new HashMap<String, Object>();
				}
				// Location is stored under lat and lon, replacing any caller values with those
				// keys.
				BDLocation location = BaiduLocationHelper.requireInstance()
						.getLastLocation();
				if (location != null) {
					event.note.put("lat", location.getLatitude());
					event.note.put("lon", location.getLongitude());
				}
				event.ts = LogManager.dateFormat.format(new Date());

				// 创建batch
				if (LogManager.batch == null) {
					LogManager.batch = LogManager.buildDeviceInfo(context);
				}

				// 加入event
				LogManager.batch.logdata.add(event);
				Logger2.log("Logger", "addLog succ");

				// 到了上限吗？
				if (LogManager.batch.logdata.size() >= 50) {
					// For example, the 50th added event triggers a write and send, which empties
					// the batch.
					LogManager.uploadLogs(context);
				}

			} else if ("OPERATION_SEND".equals(operation)) {
				LogManager.uploadLogs(context);
			}

		} catch (Exception e) {
		}
	}

}

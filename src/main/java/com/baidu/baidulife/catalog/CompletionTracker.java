/*
 * Tracks named items until all are marked done, then notifies the listener; also passes strings
 * through to App's component store.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.App;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CompletionTracker {

	/**
	 * Item name to done flag; each constructor item starts false.
	 */
	private Map pending = new HashMap();
	private CompletionListener listener;

	public CompletionTracker(String... items) {
		int length = items.length;
		for (int i = 0; i < length; i++) {
			pending.put(items[i], false);
		}
	}

	/**
	 * True when no flag is false, so an empty tracker counts as done.
	 */
	private synchronized boolean allDone() {
		Iterator iterator = pending.keySet().iterator();
		Object item;
		do {
			if (!iterator.hasNext()) {
				return true;
			}
			item = iterator.next();
		} while (((Boolean) pending.get(item)).booleanValue());
		return false;
	}

	public final void setListener(CompletionListener callback) {
		listener = callback;
	}

	public final synchronized void markDone(String item) {
		// An unknown name is added as done; the listener fires on every call that finds all items
		// done, not just the first.
		pending.put(item, true);
		if (allDone() && listener != null) {
			listener.onAllDone();
		}
	}

	public final synchronized void saveString(String key, String value) {
		App.getAppComponents().put(key, value);
	}

	public final synchronized String getString(String key) {
		return App.getAppComponents().get(key);
	}
}

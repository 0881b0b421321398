/*
 * Callback run when every tracked item has been marked done.
 */
package com.baidu.baidulife.catalog;

public interface CompletionListener {
	public void onAllDone();
}

/*
 * Holds the TextView that shows the formatted download count.
 */
package com.baidu.baidulife.view.detail;

import android.widget.TextView;

final class DownloadViewHolder {
	TextView downloadTimes;

	DownloadViewHolder() {
	}
}

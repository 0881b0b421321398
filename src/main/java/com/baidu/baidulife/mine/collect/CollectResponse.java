/*
 * Paged response whose tuan field carries the CollectGroupOn entries of one page.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.common.model.PagedResponse;
import com.baidu.baidulife.common.db.CollectGroupOn;

public class CollectResponse extends PagedResponse {
	public CollectGroupOn[] tuan;
}

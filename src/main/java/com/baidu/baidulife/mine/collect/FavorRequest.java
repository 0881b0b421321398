/*
 * Delete request for favorites. It POSTs to /promov1/tuan/fav with the items' groupon_ids joined
 * by commas and type "1", and the reply is parsed as GrouponStatusBean.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.common.db.CollectGroupOn;
import com.baidu.baidulife.groupon.GrouponStatusBean;
import com.baidu.baidulife.mine.GrouponRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FavorRequest extends GrouponRequest {
	public FavorRequest(List items) {
		super("/promov1/tuan/fav", GrouponStatusBean.class, items, buildParams(items));
	}

	private static Map buildParams(List items) {
		StringBuilder b = new StringBuilder();
		// Needs at least one item. Example: ids a, b and c give "a,b,c", with no trailing comma.
		b.append(((CollectGroupOn) items.get(0)).groupon_id);
		int size = items.size();
		for (int i = 1; i < size; ++i) {
			Object o = items.get(i);
			b.append(',').append(((CollectGroupOn) o).groupon_id);
		}
		Map ret = new HashMap();
		ret.put("groupon_ids", b.toString());
		ret.put("type", "1");
		return ret;
	}
}

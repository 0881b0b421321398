/*
 * Request to the attention POI endpoint, built from cached ConcernPOIs, whose reply parses into
 * PoiStatusResponse.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.mine.GrouponRequest;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.poi.PoiStatusResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FollowPoiRequest extends GrouponRequest {

	private FollowPoiRequest(List cache) {
		super("/promov1/attention/poi", PoiStatusResponse.class, cache,
				buildParams(cache));
	}

	public FollowPoiRequest(ConcernPOI... spec) {
		this(Arrays.asList(spec));
	}

	/**
	 * Only the first POI is used: its poiid, or "-1" when that is null, plus type 1; a null or
	 * empty list gives an empty map. Example: (poiA, poiB) sends poiA's poiid and type 1.
	 */
	private static Map buildParams(List list) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (list != null && list.size() > 0) {
			ConcernPOI truncate[] = { (ConcernPOI)list.get(0) };
			parameters = new HashMap<String, Object>();
			parameters.put("poiid", truncate[0].poiid == null ? "-1": truncate[0].poiid);
			parameters.put("type", 1);
		}
		return parameters;

	}
}

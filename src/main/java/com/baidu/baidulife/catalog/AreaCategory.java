/*
 * Holder pairing a raw area map with a category map.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

import java.util.Map;

public final class AreaCategory implements KeepAttr {

	public Map area;
	public Map catg;

	public AreaCategory() {
	}
}

/*
 * Result of a sort-options request: either the parsed group or an error.
 */
package com.baidu.baidulife.catalog;

public interface SortCallback {
	public void onSuccess(CatalogGroup catalogGroup);
	public void onError();
}

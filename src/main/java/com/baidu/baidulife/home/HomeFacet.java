/*
 * Serializable wrapper for the array of hot categories that fills the home header's category grid.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class HomeFacet implements KeepAttr, Serializable {

	private static final long serialVersionUID = 5769981498993404483L;
	
	public HomeCategory[] catglist;

}

/*
 * Serializable model of one home hot-category entry: its display name, logo URL and the two
 * catalog ids, which default to "-1" when the data sets none.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

public final class HomeCategory implements KeepAttr, Serializable {

	private static final long serialVersionUID = -8808609712748523732L;

	public String catgname;
	public String firstcatalogid = "-1";
	public String secondcatalogid = "-1";
	public String logo_url;

}

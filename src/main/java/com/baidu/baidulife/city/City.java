/*
 * One city stored through ORMLite and keyed by cityid; the district array and type are not
 * persisted columns.
 */
package com.baidu.baidulife.city;

import com.baidu.baidulife.common.KeepDao;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class City implements KeepDao, Serializable {
	private static final long serialVersionUID = 8972066518491798490L;

	@DatabaseField(id = true)
	public String cityid;
	@DatabaseField
	public String cityname;
	@DatabaseField
	public String initials;
	@DatabaseField
	public String spellname;
	// 行政区数组
	public District[] district;

	/**
	 * Defaults to a real city; header rows and placeholders set other CityType values.
	 */
	public CityType type = CityType.REALDATA;
}

/*
 * Holds one business row stored through ORMLite, linked to its city and district by string ids.
 */
package com.baidu.baidulife.city;

import com.baidu.baidulife.common.KeepDao;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Business implements KeepDao, Serializable {
	private static final long serialVersionUID = 3901826473660589241L;

	/**
	 * Filled in by the database on insert.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String businessid;
	@DatabaseField
	public String businessname;
	@DatabaseField
	public String cityid;
	@DatabaseField
	public String districtid;
}

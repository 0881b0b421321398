/*
 * One district stored through ORMLite and tied to its city by cityid; the business array is not a
 * persisted column.
 */
package com.baidu.baidulife.city;

import com.baidu.baidulife.common.KeepDao;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class District implements KeepDao, Serializable {
	private static final long serialVersionUID = -3617005907665457126L;

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String districtid;
	@DatabaseField
	public String districtname;
	@DatabaseField
	public String cityid;

	public Business[] business;
}

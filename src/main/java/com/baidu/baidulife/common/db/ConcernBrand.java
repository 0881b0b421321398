/*
 * Persists a Business as its own database row, adding one createtime column that callers fill in;
 * it has no behaviour of its own.
 */
package com.baidu.baidulife.common.db;

import com.baidu.baidulife.city.Business;
import com.baidu.baidulife.common.KeepDao;
import com.j256.ormlite.field.DatabaseField;

public class ConcernBrand extends Business implements KeepDao {

	private static final long serialVersionUID = 5792787821494189072L;

	@DatabaseField
	public long createtime;


}

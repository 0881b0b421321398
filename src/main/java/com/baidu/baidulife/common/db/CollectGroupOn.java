/*
 * Persists a group-buying deal as its own database row, adding a createTime column that the caller
 * supplies when the copy is made.
 */
package com.baidu.baidulife.common.db;

import com.baidu.baidulife.common.KeepDao;
import com.baidu.baidulife.groupon.GroupDeal;
import com.j256.ormlite.field.DatabaseField;

public class CollectGroupOn extends GroupDeal implements KeepDao {
	private static final long serialVersionUID = 8289170279765036040L;

	@DatabaseField
	public long createTime;

	public CollectGroupOn() {
	}

	/**
	 * Copies each listed deal field from the given deal into this object, so the row stores its
	 * own values. Any GroupDeal field not assigned here keeps what the no-argument superclass
	 * constructor leaves. A null deal throws NullPointerException.
	 */
	public CollectGroupOn(GroupDeal groupOn, long createTime) {
		super();
		this.groupon_id = groupOn.groupon_id;
		this.groupon_title = groupOn.groupon_title;
		this.cn_name = groupOn.cn_name;
		this.groupon_image = groupOn.groupon_image;
		this.groupon_num = groupOn.groupon_num;
		this.groupon_price = groupOn.groupon_price;
		this.groupon_rebate = groupOn.groupon_rebate;
		this.poihascouponsnum = groupOn.poihascouponsnum;
		this.groupon_end = groupOn.groupon_end;
		this.groupon_site = groupOn.groupon_site;
		this.groupon_start = groupOn.groupon_start;
		this.groupon_url = groupOn.groupon_url;
		this.regular_price = groupOn.regular_price;
		this.createTime = createTime;
	}
}

/*
 * Model of one group-buying deal, filled from server data and partly stored through ORMLite.
 * Fields marked DatabaseField are persisted with groupon_id as the key; the rest live only in
 * memory. It implements the shared model interfaces by mapping them to its fields: groupon_num
 * gives the count, groupon_end the timestamp, groupon_start the start time, groupon_reservation
 * whether it can be reserved, and discount the discounts. Delete state and selection are kept per
 * instance and are not stored. Equality and hashing use groupon_id alone.
 */
package com.baidu.baidulife.groupon;

import android.text.TextUtils;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.common.model.Counted;
import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.common.model.Discounted;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Reservable;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.common.model.Timed;
import com.baidu.baidulife.common.model.Timestamped;
import com.baidu.baidulife.common.util.DataUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class GroupDeal implements KeepAttr, Counted, Timestamped, Selectable,
		Discounted, Reservable, Timed, Serializable {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -2855215763691961314L;

	@DatabaseField
	public String cn_name;
	@DatabaseField
	public String groupon_title;
	@DatabaseField
	public String groupon_short_title;
	@DatabaseField
	public String groupon_price;
	@DatabaseField
	public String regular_price;

	@DatabaseField
	public long groupon_start;
	@DatabaseField
	public long groupon_end;
	@DatabaseField
	public String groupon_num;

	@DatabaseField
	public String groupon_image;

	public String groupon_menu;
	public String groupon_menu_html;
	public String[] groupon_documentation;
	public GroupMenuBean groupon_menu_bean;

	@DatabaseField
	public String groupon_url;

	@DatabaseField
	public String groupon_site;

	@DatabaseField
	public String groupon_rebate;

	@DatabaseField
	public String groupon_tips;

	public String groupon_url_share;
	/**
	 * id ，定为主键.
	 */
	@DatabaseField(id = true)
	public String groupon_id;
	/**
	 * 预约属性默认是有预约功能的
	 */
	@DatabaseField
	public int groupon_reservation = 1;
	
	public int limit_num;
	
	/**
	 * 状态
	 */
	@DatabaseField
	public int status;
	
	public String groupon_service_call;
	
	/**
	 * 未括DB
	 */
	public String s;
	
	@DatabaseField
	public String T;
	public String order_id;
	
	public long groupon_spendendtime;
	public String css;
	public int limit_type;
	public Discount[] discount;
	
	@DatabaseField
	public int groupon_end_day;

	@DatabaseField
	public String groupon_refund_expire;
	
	@DatabaseField
	public String groupon_brandtag;
	
	@DatabaseField
	public int groupon_goodstype;
	
	/**
	 * 标志该团购是否已经提醒过
	 */
	@DatabaseField
	public boolean hasNotify;
	
	@DatabaseField
	public int poihascouponsnum;
	
	/**
	 * 服务器时间
	 */
	public long server_time;
	

	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_LOTTERY = 4;
	public static final int TYPE_THROUGH = 1;// 内联
	public static final int TYPE_AGENT = 2;// 代理
	public static final int TYPE_OWNER = 3;// 自己
	
	// delete & select状态，不存DB
	private OperateState deleteStatus = OperateState.NO_OPERATE;
	private boolean deleteChecked = false;

	@Override
	public final OperateState getState() {
		return deleteStatus;
	}

	@Override
	public final void setState(final OperateState status) {
		// null maps to NO_OPERATE, so getState never returns null.
		this.deleteStatus = (null == status) ? OperateState.NO_OPERATE
				: status;
	}

	@Override
	public final void setSelected(final boolean checked) {
		this.deleteChecked = checked;
	}

	@Override
	public final boolean isReservable() {
		// 只有1代表有预约功能
		return (1 == groupon_reservation);
	}

	@Override
	public final int getCount() {
		// Text that DataUtils.isInteger rejects counts as 0; accepted text is parsed with
		// Integer.valueOf.
		return DataUtils.isInteger(groupon_num) ? Integer
				.valueOf(groupon_num) : 0;
	}

	@Override
	public final long getTimestamp() {
		return groupon_end;
	}

	@Override
	public final boolean isSelected() {
		return deleteChecked;
	}

	/**
	 * Null or empty groupon_price gives 0, and text that fails to parse gives -1, so a missing
	 * price can be told apart from a malformed one; e.g. "9.9" gives 9.9f and "abc" gives -1f.
	 */
	public final float getPrice() {
		float price;
		try {
			price = TextUtils.isEmpty(this.groupon_price) ? 0f : Float
					.valueOf(this.groupon_price);
		} catch (Exception e) {
			price = -1f;
		}
		return price;
	}


	/**
	 * Same rule as getPrice, applied to regular_price: empty gives 0 and unparsable text gives -1.
	 */
	public final float getRegularPrice() {
		float regularPrice;
		try {
			regularPrice = TextUtils.isEmpty(this.regular_price) ? 0f : Float
					.valueOf(this.regular_price);
		} catch (Exception e) {
			regularPrice = -1;
		}
		return regularPrice;
	}


	@Override
	public final boolean hasDiscount() {
		// hasDiscount is false for a null or empty array, while getDiscounts returns the array as
		// held, which can be null.
		return null != discount && discount.length != 0;
	}

	@Override
	public final Discount[] getDiscounts() {
		return discount;
	}

	/**
	 * Only groupon_id feeds the hash, matching equals; a null id hashes to 31, and any two deals
	 * without an id compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hashCode = 0;
		hashCode = prime + ((groupon_id == null) ? 0 : groupon_id.hashCode());
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// getClass is used rather than instanceof, so a subclass instance never equals a
		// GroupDeal, even with the same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		GroupDeal other = (GroupDeal) obj;
		if (groupon_id == null) {
			if (other.groupon_id != null) {
				return false;
			}
		} else if (!groupon_id.equals(other.groupon_id)) {
			return false;
		}
		return true;
	}

	@Override
	public final long getStartTime() {
		return groupon_start;
	}

}

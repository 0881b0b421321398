/*
 * Response entity for a deal detail request. It holds the deal itself in tuan, its POI,
 * SubstoreInfo and SellerInfo parts, a comment summary, several lists of other deals, discount
 * entries, and the login and favorite flags. The buy, favorite and share listeners read tuan,
 * islogin and hasCollect from it.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.model.ImageInfo;
import com.baidu.baidulife.poi.PoiInfo;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Entity of group detail result.
 */
public class GroupDetailResult extends BaseResponse implements Serializable {

	public SubstoreInfo tp;
	
	public String[] poiidsstring;
	public int manypoiids;
	public GrouponItem[] relrecom;
	public GrouponItem[] seccatgroupons;

	/**
	 * poi is the detail POI information.
	 */
	public PoiInfo poi;
	public CommentResult ugcbrief;
	public boolean hasCollect;
	public ImageInfo groupon_activity;
	public GroupDeal tuan;
	public SellerInfo nopoi;

	public int isfav;
	/*
	 * islogin :1: 需登录 0:免登录
	 */
	public int islogin;

	/*
	 * discount : 输出优惠信息
	 */
	public DiscountInfo[] discount;
	
	@DatabaseField
	public long server_time;
	
	public GrouponItem[] poigroupon;

}

/*
 * Share targets, each pairing an SDK media type with a stat id string and the string resource id
 * of its display name. fromStatId does a linear search over values() by stat id.
 */
package com.baidu.baidulife.share;

import com.baidu.baidulife.R;

public enum ShareType {

	SINA_WEIBO(com.baidu.cloudsdk.social.a.c.SINAWEIBO, "sina_weibo",
			R.string.share_type_sina_weibo), QQ_WEIBO(com.baidu.cloudsdk.social.a.c.QQWEIBO,
			"qq_weibo", R.string.share_type_qq_weibo), QZONE(com.baidu.cloudsdk.social.a.c.QZONE, "qzone",
			R.string.share_type_qzone), WEIXIN_QUAN(com.baidu.cloudsdk.social.a.c.WEIXIN_TIMELINE,
			"weixin_quan", R.string.share_type_weixin_timeline);

	public final com.baidu.cloudsdk.social.a.c socialType;
	public final String statId;
	public final int name;
	
	private ShareType(com.baidu.cloudsdk.social.a.c socialType, String statId, int name) {
		this.socialType = socialType;
		this.statId = statId;
		this.name = name;
	}
	
	public static ShareType fromStatId(String statId) {
		for (ShareType shareType : ShareType.values()) {
			if (shareType.statId.equals(statId)) {
				return shareType;
			}
		}
		// An unknown id returns null. Because equals is called on the constant's own id, a null
		// argument matches nothing and also returns null.
		return null;
	}

}

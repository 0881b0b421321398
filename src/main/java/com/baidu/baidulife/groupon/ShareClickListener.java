/*
 * Builds and sends a share of the current deal when the share control is pressed. It picks one of
 * three slogans at random and takes the share URL, image, brand tag and title from the deal, using
 * blanks when the detail or deal is absent. It then trims the title to keep the text within 100
 * characters, hands the content to ShareHelper with the fragment's handler3, and sends a
 * statistics event.
 */
package com.baidu.baidulife.groupon;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.share.ShareHelper;
import com.baidu.cloudsdk.social.share.ShareContent;

import java.util.Random;

/**
 * 分享事件。
 * */
final class ShareClickListener implements View.OnClickListener {
	final GrouponDetailFragment2 fragment;
	
	ShareClickListener(GrouponDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		Handler handler = fragment.handler3;
		GroupDetailResult detail = fragment.grouponDetail;
		ShareContent shareContent = new ShareContent();
		/*
		 * 标语 + 团购名 + 下载提示，标语随机选取
		 */
		String url, imageUrl, shareBrandTag, shareTitle;
		final String slogan = (new String[] {
				App.getInstance().getString(R.string.share_slogan1),
				App.getInstance().getString(R.string.share_slogan2),
				App.getInstance().getString(R.string.share_slogan3) })[new Random().nextInt(3)];
		final String downloadTip = App.getInstance().getString(R.string.share_download_info);

		if (null == detail || null == detail.tuan) {
			url = "";
			imageUrl = "";
			shareBrandTag = "";
			shareTitle = "";
		} else {
			// groupon_url_share is used as it is, while the other three fields turn null into an
			// empty string.
			url = detail.tuan.groupon_url_share;
			imageUrl = null == detail.tuan.groupon_image ? "" : detail.tuan.groupon_image;
			shareBrandTag = null == detail.tuan.groupon_brandtag ? "" : detail.tuan.groupon_brandtag;
			shareTitle = null == detail.tuan.groupon_title ? "" : detail.tuan.groupon_title;
		}

		/*
		 * 分享文案的最大长度是100，“分享语”“商户名”和“下载提示”的长度都计入，超出时截取团购名
		 */
		int exceptTitleLen = slogan.length() + shareBrandTag.length()
				+ downloadTip.length();
		int titleLen = shareTitle.length();

		// When the other parts reach 100 characters the title is dropped. Otherwise a title that
		// would overflow is cut and given "..." at the end. For example, other parts of 60 and a
		// title of 50 keep the first 37 title characters plus "...", making 100 in all.
		if (exceptTitleLen >= 100) {
			// 其他部分已超过最大长度，则title字段不要
			shareTitle = "";
		} else if (titleLen + exceptTitleLen > 100) {
			shareTitle = shareTitle.substring(0,
					Math.max(0, 100 - exceptTitleLen - 3))
					+ "...";
		}
		String content = slogan + shareTitle + downloadTip;
		shareContent.a(slogan);
		shareContent.c(url);
		shareContent.a(Uri.parse(imageUrl));
		shareContent.b(content);
		ShareHelper.share(activity, handler, shareContent,
				null);
		Context context = App.getInstance();
		StatHelper.sendStat(
				context
						.getString(R.string.stat_tuangou_detail_share),
				context.getString(R.string.stat_category_tuangou_detail),
				null, null);
	}

}

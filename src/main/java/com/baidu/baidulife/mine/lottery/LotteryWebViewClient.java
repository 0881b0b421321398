/*
 * Routes navigation inside the lottery web page. Links under the configured base item-view path
 * replace the page with a groupon detail fragment; any other URL is loaded in the same WebView.
 */
package com.baidu.baidulife.mine.lottery;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LotteryWebViewClient extends WebViewClient {
	private String tnValue;

	LotteryWebViewClient(final LotteryWebPage page) {
		this.page = page;
	}

	final LotteryWebPage page;

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (url.startsWith(ImageUrlBuilder.join(new String[]{AppConfig.getInstance()
				.getBaiduTUrl(), "/mobile/item/view?"}))) {

			// 从url中取出tn参数
			Pattern p = Pattern.compile("(\\?|&)" + "tn"
					+ "=([^&?]*)");
			// Captures the value after "?tn=" or "&tn=" up to the next & or ?, so
			// "view?a=1&tn=x9&b=2" yields "x9".
			Matcher m = p.matcher(url);
			tnValue = m.find() ? m.group(2) : null;

			GrouponDetailFragment2 fragment = new GrouponDetailFragment2();
			Bundle args = new Bundle();
			// The detail opens for the item id of this page's request, not for an id parsed from
			// the clicked URL.
			args.putString("grouponid",
					((LotteryDetailRequest) page.getWebParams()).itemId);
			SearchParams params = new SearchParams();
			params.refer = App.getInstance().getString(R.string.lottery_result);
			args.putSerializable("INFOBEAN", params);
			page.replaceFragment(fragment, R.id.frame_root, true, args);
		} else {
			view.loadUrl(url);
		}
		// Returns true in both branches; the else branch has already loaded the URL itself.
		return true;
	}
}

/*
 * Handles a press on the buy button of the detail page held by GrouponDetailFragment2. It records
 * a pending action and the scroll position on the fragment, and shows a toast when the deal has
 * not begun or has ended. Otherwise it matches the deal's islogin flag against the account's login
 * state, then opens the web detail, starts login or opens the order page.
 */
package com.baidu.baidulife.groupon;

import android.text.TextUtils;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;

/*
 * 购买按钮的回调
 */
final class BuyClickListener2 implements View.OnClickListener {
	final GrouponDetailFragment2 fragment;

	private BuyClickListener2(GrouponDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	BuyClickListener2(GrouponDetailFragment2 fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onClick(View v) {
		// 未登录状态点击购买按钮跳转到登录页面
		fragment.pendingAction = 2;
		// pendingAction and the scroll position are stored before any branch, so they stay set
		// even when a toast ends the click.
		fragment.saveScrollPosition();

		int limit = fragment.grouponDetail.tuan.limit_type;
		// limit_type 1 is tested first, so such a deal shows only the not-begun toast even when
		// groupon_end_day is also negative.
		if (limit == 1) {
			UiUtils.showToastResId(R.string.groupon_detial_action_notbegin_tip);
		} else if (fragment.grouponDetail.tuan.groupon_end_day < 0) {
			UiUtils.showToastResId(R.string.groupon_detial_expired_toast);
		} else {
			// 分状态判断当前用户是否已登录
			if (fragment.grouponDetail.islogin == 0
					&& !TextUtils.isEmpty(AccountManager.getInstance()
							.getUserId())) {
				App.getInstance().getApplicationContext();
				AccountManager.getInstance().logout();
			}
			// This check runs independently of the one above: islogin 0 with a stored user id logs
			// out, and islogin 1 with no user id starts login. The islogin branch below runs
			// afterwards in both cases.
			if (fragment.grouponDetail.islogin == 1
					&& TextUtils.isEmpty(AccountManager.getInstance()
							.getUserId())) {
				LoginHelper.login(fragment, fragment);
			}
			// 规则： goodsType 为0 代表是免登录；为1、2、3、4 代表需要登录
			if (fragment.grouponDetail.islogin == 0) {// 免登录
				switch (fragment.goodsType) {// 免登录 ：不用判断是否有手机号
				case 0:
					fragment.openWebDetail();
					break;
				case 1:// 需登录
				case 2:
				case 3:
				case 4:
					LoginHelper.login(fragment, fragment);
					break;
				default:
					break;
				}
			} else { // 需要登录验证情况下、登录后、点击购买按钮进入订单页面
				fragment.openOrderPage();
			}
		}
	}

}

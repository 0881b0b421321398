/*
 * Tab page for unpaid orders. Its source asks only for NOT_PAY orders, and NotPayAdapter renders
 * its rows.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.order.OrderStatus;

/**
 * 付款页面
 *
 */
public final class GrouponPayFragment extends GrouponPageBase {

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.mine_page_pay);
	}

	@Override
	protected ListPresenter createPresenter() {
		return new GrouponOrderSource(this, null,
				OrderStatus.NOT_PAY);
	}

	@Override
	protected GrouponItemAdapter resetSelection() {
		return new NotPayAdapter(this);
	}
}

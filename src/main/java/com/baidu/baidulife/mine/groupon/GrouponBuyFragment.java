/*
 * Tab page for purchased groupon orders. Its source asks only for FINISHED and REFUND_FAIL orders,
 * GrouponListFragment renders its rows, and the page requires a logged-in user.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.order.OrderStatus;

public class GrouponBuyFragment extends GrouponPageBase {

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.mine_page_buy);
	}

    @Override
    protected ListPresenter createPresenter() {
        return new GrouponOrderSource(this, null,
                OrderStatus.FINISHED, OrderStatus.REFUND_FAIL);
    }

    @Override
    protected GrouponItemAdapter resetSelection() {
        // This fragment serves both as the row factory's owner and as the adapter's target.
        return new GrouponListFragment(this, this);
    }

	@Override
	protected boolean isLoginRequired() {
		return true;
	}
}

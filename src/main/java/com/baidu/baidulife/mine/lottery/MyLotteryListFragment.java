/*
 * List page of lottery orders. Its source requests LOTTERY orders of any status, and rows are
 * drawn through one lazily created LotteryListAdapter. Tapping a row opens a LotteryWebPage for
 * that groupon.
 */
package com.baidu.baidulife.mine.lottery;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.mine.groupon.GrouponOrderSource;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.order.OrderStatus;
import com.baidu.baidulife.order.OrderType;

public final class MyLotteryListFragment extends MineListFragment {

    private LotteryListAdapter holder;

	@Override
	protected View createItemView(final LayoutInflater inflater,
			final int position, final View convertView, final Selectable item,
			final int type) {
        final GrouponOrder order = (GrouponOrder) item;

        // Created on the first row, then reused for every later row.
        if (holder == null) {
            holder = new LotteryListAdapter(this);
        }
        return holder.getView(order, type, inflater, position, convertView);
	}

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected void openDetail(final Selectable item, final int position) {
	    GrouponOrder order = (GrouponOrder) item;

	    LotteryWebPage fragment = new LotteryWebPage();
		Bundle args = new Bundle();
		// The groupon id becomes the item_id that LotteryDetailRequest requires to be non-empty.
		args.putString("item_id", order.tuan_detail.groupon_id);
		fragment.setArguments(args);

		// The parent's manager is used so the web page replaces the whole root frame. The back
		// stack entry returns here, and executePendingTransactions applies the change at once.
		FragmentTransaction transaction = getParentFragment().getFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_root, fragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		getParentFragment().getFragmentManager().executePendingTransactions();
	}

	@Override
	protected String getItemName() {
		return App.getInstance().getString(R.string.data_type_lottery);
	}

	@Override
	protected ListPresenter createPresenter() {
		return new GrouponOrderSource(this, OrderType.LOTTERY, OrderStatus.ALL);
	}
}

/*
 * Base fragment for groupon order lists. Each row is drawn by an adapter that the subclass
 * supplies through resetSelection, tapping a row opens the order detail page in the parent's
 * container, and page start and end statistics are reported on resume and pause.
 */
package com.baidu.baidulife.mine.groupon;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.order.OrderDetailFragment;
import com.baidu.baidulife.view.ValidityChecker;
import com.baidu.mobstat.StatService;

public abstract class GrouponPageBase extends MineListFragment implements ValidityChecker {

    private GrouponItemAdapter adapter;

    @Override
    protected final String getItemName() {
        return App.getInstance().getString(R.string.data_type_order);
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, int position, View convertView,
            Selectable item, int flag) {
        final GrouponOrder order = (GrouponOrder) item;
        // Created on the first row and then kept for the fragment's life; resetSelection is not
        // called again.
        if (null == adapter) {
            adapter = resetSelection();
        }
        return adapter.getView(order, flag, inflater, position, convertView);
    }

    @Override
    protected final void openDetail(Selectable item, int position) {
        final GrouponOrder order = (GrouponOrder) item;

        final OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        final Bundle args = new Bundle();
        args.putString("id", order.order_id);
        args.putString("service", order.service);
        args.putSerializable("OrderDetail", order);
        orderDetailFragment.setArguments(args);

        FragmentTransaction transaction = getParentFragment().getFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.frame_root, orderDetailFragment);
        transaction.addToBackStack("groupBuyToOrder");
        // The back stack entry lets Back return to this list; commitAllowingStateLoss does not
        // throw if state was already saved, at the cost of that state possibly being lost.
        transaction.commitAllowingStateLoss();

        // Runs the replacement now instead of on a later main-loop pass.
        getParentFragment().getFragmentManager().executePendingTransactions();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Start and end events are both skipped for an empty page name, so they stay paired.
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.onPageEnd(getActivity(), getPageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.onPageStart(getActivity(), getPageName());
        }
    }

    protected abstract GrouponItemAdapter resetSelection();
}

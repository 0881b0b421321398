/*
 * Base for favorites lists. Rows are drawn by a renderer the subclass creates on first use.
 * Outside edit mode, a tap opens the group-buy detail page in the parent fragment's container. The
 * page is pushed onto the back stack, so goBack can pop it.
 */
package com.baidu.baidulife.mine.collect;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.view.ValidityChecker;

public abstract class BaseFavorFragment extends MineListFragment implements ValidityChecker {
	private FavorItemRenderer renderer;

	@Override
	protected final View createItemView(LayoutInflater inflater, int pos, View convertView, Selectable item,
			int selection) {
		// Items on this list must be GroupDeal instances.
		GroupDeal td = (GroupDeal) item;
		if (renderer == null) {
			renderer = createRenderer();
		}
		return renderer.getView(td, selection, inflater, pos, convertView);
	}

	protected abstract FavorItemRenderer createRenderer();

	@Override
	protected final void openDetail(Selectable item, int pos) {
		String groupId = ((GroupDeal) item).groupon_id;
		Bundle argus = new Bundle();
		argus.putString("grouponid", groupId);
		argus.putString(ParamKeys.sourceKey, null);

		// The tap position becomes place and the page name becomes refer, passed to the detail
		// page under the INFOBEAN key.
		SearchParams params = new SearchParams();
		params.place = Integer.toString(pos);
		params.refer = this.getPageName();
		argus.putSerializable("INFOBEAN", params);

		FragmentManager fragmentManager = this.getParentFragment().getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		GrouponDetailFragment2 detailFragment = new GrouponDetailFragment2();

		// If setArguments throws IllegalStateException, the same three values are written into the
		// bundle the fragment already holds.
		try {
			detailFragment.setArguments(argus);
		} catch (IllegalStateException e) {
			Bundle bg = detailFragment.getArguments();
			bg.putString("grouponid", groupId);
			bg.putString(ParamKeys.sourceKey, null);
			bg.putSerializable("INFOBEAN", params);
		}

		transaction.replace(R.id.frame_root, detailFragment);
		transaction.addToBackStack(null);
		// commitAllowingStateLoss lets the commit go through even after state has been saved, and
		// the pending-transaction call then runs it right away.
		transaction.commitAllowingStateLoss();
		//立即执行挂起中的fragment
		fragmentManager.executePendingTransactions();
	}
}

/*
 * Reads the favorite-delete response. Items whose groupon_id appears in bad_groupon_ids are marked
 * FAIL, every other item is marked SUCCESS, and the result is true only when none failed.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.common.db.CollectGroupOn;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.groupon.GrouponStatusBean;
import com.baidu.baidulife.mine.GrouponRequest;
import com.baidu.baidulife.mine.RequestCallback;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Response;

import java.util.HashSet;

final class FavorCallback extends RequestCallback {
	final FavorPresenter presenter;

	protected FavorCallback(FavorPresenter presenter, FavoriteFragment f) {
		super(f);
		this.presenter = presenter;
	}

	

	@Override
	protected final boolean applyResult(GrouponRequest request, Response response) {
		ApiResponse jres = (ApiResponse) response;
		GrouponStatusBean jresData = (GrouponStatusBean) jres.getResult();
		// Example: items A, B and C with bad ids [B]. A and C become SUCCESS, B becomes FAIL, and
		// false is returned, so showDeleteResult removes A and C and shows the partial toast.
		HashSet failIds = new HashSet();
		boolean ret = true;
		if (jresData.bad_groupon_ids != null) {
			for (String id : jresData.bad_groupon_ids) {
				failIds.add(id);
			}
		}
		for (Object o : request.items) {
			CollectGroupOn coupBean = (CollectGroupOn) o;
			if (failIds.contains(coupBean.groupon_id)) {
				coupBean.setState(OperateState.FAIL);
				ret = false;
			} else {
				coupBean.setState(OperateState.SUCCESS);
			}
		}
		return ret;
	
	}

}

/*
 * Receives delete responses for a MineListFragment that it holds weakly. On finish, a nonzero
 * errno marks every item FAIL and reports through showDeleteResult. A zero errno lets the
 * subclass's applyResult set each item's state, then removes all the items if it returns true, or
 * reports the mix if it returns false. Failed requests are only logged under the page name, and
 * start and progress events are ignored.
 */
package com.baidu.baidulife.mine;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 删除请求的默认回调实现，把删除结果转交给所属的列表页。
 * 请求出错时所有条目标记为失败。
 */
public abstract class RequestCallback implements Tagged {

	private final WeakReference<MineListFragment> ownerRef;
	
	protected RequestCallback(MineListFragment owner) {
		ownerRef = new WeakReference<MineListFragment>(owner);
	}

	private MineListFragment getOwner() {
		return ownerRef.get();
	}

	@Override
	public void onRequestStart(Request request) {
	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		// The casts assume the request is a GrouponRequest and the result carries a BaseResponse.
		RequestSpec spec = (RequestSpec) request;
		ApiResponse result = (ApiResponse) response;
		MineListFragment owner = getOwner();
		// The list page may be gone by the time the answer comes.
		if (owner == null) {
			return;
		}
		GrouponRequest grouponRequest = (GrouponRequest) spec;
		BaseResponse res = (BaseResponse) result.getResult();
		// Example: errno 1 with two items. Both become FAIL, showDeleteResult finds no SUCCESS,
		// resets both to NO_OPERATE and shows the fail toast.
		if (res.errno != 0) {
			for (Object o : grouponRequest.items) {
				((Selectable) o).setState(OperateState.FAIL);
			}
			owner.showDeleteResult(grouponRequest.items);
			return;
		}
		// applyResult must set each item's state, because showDeleteResult removes only the items
		// marked SUCCESS.
		if (applyResult(grouponRequest, result)) { 
			List tmp = grouponRequest.items;
			owner.removeDeleted(tmp);
		} else {
			owner.showDeleteResult(grouponRequest.items);
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		ApiResponse response1 = (ApiResponse) response;
		MineListFragment owner = getOwner();
		if (owner != null) {
			Logger2.error(owner.getPageName(), String.valueOf(response1));
		}
	}

	protected abstract boolean applyResult(GrouponRequest request, Response response);

}

/*
 * Weakly holds its list fragment and sends deletes for it. dispatch asks the subclass for a list
 * of requests and one callback, then runs every request through the owner's MAPI service with that
 * same callback. Subclasses also supply the list's load strategy through createAdapter.
 */
package com.baidu.baidulife.mine;

import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ListPresenter {
	
	private WeakReference<MineListFragment> ownerRef;
	/**
	 * <p>创建Presenter对象，只弱引用所属的MineListFragment
	 */
	public ListPresenter(MineListFragment owner) {
		ownerRef = new WeakReference<MineListFragment>(owner);
	}
	/**
	 * @return 所属的fragment，已被回收时为null
	 */
	public final MineListFragment getOwner() {
		return ownerRef.get();
	}
	/**
	 * 为传入的条目构建请求并发送
	 * 
	 * @param obj
	 */
	protected void dispatch(List obj) {
		MineListFragment owner = getOwner();
		if (owner == null) {
			return;
		}
		// Each step stops silently when the owner is gone or a subclass returns null; nothing is
		// sent and the fragment gets no result.
		List<GrouponRequest> requests = buildRequests(obj);
		if (requests == null) {
			return;
		}
		RequestCallback callback = createCallback();
		if (callback == null) {
			return;
		}
		for (GrouponRequest request : requests) {
			owner.getMapiService().exec(request, callback);
		}
	}
	/**
	 * 创建列表数据的加载策略
	 */
	protected abstract LoadStrategy createAdapter();
	/**
	 * 构建请求对象
	 */
	protected abstract List buildRequests(List obj);
	/**
	 * 构建请求回调对象
	 */
	protected abstract RequestCallback createCallback();
}

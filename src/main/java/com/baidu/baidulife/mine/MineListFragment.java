/*
 * Base list page with an edit mode for batch deletion. createView wires a pull-to-refresh
 * controller to the presenter's load strategy and an AdapterFactory, then adds a footer holding a
 * delete button. A tap either toggles the item in the selected set (in edit mode, capped at 15) or
 * opens its detail page. The delete button sends the selection through deleteBatch to the
 * presenter, whose callback answers with removeDeleted on full success or showDeleteResult
 * otherwise.
 */
package com.baidu.baidulife.mine;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ContentFragment;
import com.baidu.baidulife.common.imagedownloader.ImageLoaderManager;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.view.ValidityChecker;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 个人中心列表Fragment
 * 
 * 
 */
public abstract class MineListFragment extends ContentFragment implements OnItemClickListener, ValidityChecker {

	private PullToRefreshController refresher;
	private ListPresenter presenter;

	private BDPullToRefreshListView listView;
	private ImageLoader imageLoader;
	/**
	 * 是否处于和删除相关的状态
	 */
	private boolean editMode = false;
	/**
	 * 记录选中的Item
	 */
	HashSet selected = new HashSet();
	private View deleteContainer;
	private Button deleteButton;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_my_pg_list_content, container, false);

		// The presenter must exist before the controller, because the controller takes
		// presenter.createAdapter() as its loader.
		presenter = createPresenter();
		listView = (BDPullToRefreshListView) root.findViewById(R.id.my_pg_groupon_list);
		refresher = new PullToRefreshController(this, listView, presenter.createAdapter(), new AdapterFactory(this));

		listView.onRelease().setDividerHeight(0);
		listView.setImageLoader(getImageLoader());
		listView.onRelease().setOnItemClickListener(this);

		// Starts outside edit mode, which matches the footer being hidden just below.
		editMode = false;
		View footer = inflater.inflate(R.layout.list_view_footer_delete, root, false);
		deleteContainer = footer.findViewById(R.id.list_view_delete_container);
		deleteContainer.setVisibility(View.GONE);

		deleteButton = (Button) footer.findViewById(R.id.list_view_delete_button);
		deleteButton.setEnabled(false);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		root.addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		return root;
	}

	/**
	 * 用于提示用户如何删除，要求格式为名词，如“历史记录”
	 */
	protected abstract String getItemName();

	protected abstract String getPageName();

	/**
	 * 创建新的Presenter对象
	 */
	protected abstract ListPresenter createPresenter();
	
	/**
	 * 创建新Item的视图
	 */
	protected abstract View createItemView(LayoutInflater inflater, int pos, View convertView, Selectable item,
			int selection);
	/**
	 * 打开详情
	 */
	protected abstract void openDetail(Selectable item, int pos);

	/**
	 * Called after a fully successful delete. It accepts a List, a Selectable array or a single
	 * Selectable, removes the items from the list and from selected, then shows the success toast
	 * and refreshes the button. Null does nothing.
	 */
	public final void removeDeleted(Object data) {
		if (data == null) {
			return;
		}
		if (List.class.isInstance(data)) {
			refresher.removeItems((List) data);
			for (Object obj : (List) data) {
				selected.remove(obj);
			}
		} else if (data.getClass().isArray()) {
			refresher.removeItem((Selectable[]) data);
			for (Selectable obj : (Selectable[]) data) {
				selected.remove(obj);
			}
		} else {
			refresher.removeItem(new Selectable[]{(Selectable) data});
			selected.remove(data);
		}
		showToast(App.getInstance().getString(R.string.batch_delete_result_success, getItemName()));
		updateDeleteButton();
	}
	/**
	 * <p>提交数据到Presenter对象
	 */
	public final void deleteBatch(List data) {
		// A null or empty list sends nothing.
		if (data != null && data.size() > 0) {
			// 如果要删除的内容太多，提示用户，并且丢弃多出来的部分。
			if (data.size() > 15) {
				showToast(App.getInstance().getResources().getString(R.string.batch_delete_limit));
				List newList = new ArrayList();
				for (int i = 0; i < 15; i++) {
					newList.add(data.get(i));
				}
				data = newList;
			}
			presenter.dispatch(data);
		}
	}
	/**
	 * 退出编辑模式并刷新列表。
	 */
	@Override
	protected final void initContent() {
		// The selection is cleared before the refresh, so reloaded rows bind as unselected.
		editMode = false;
		resetSelection();
		refresher.refresh();
		attachTitleBar();
	}
	/**
	 * <p>显示删除提示
	 * 
	 * 由RequestCallback在删除未全部成功时调用，用于显示反馈信息。
	 */
	public final void showDeleteResult(Object data) {
		// Items in SUCCESS state are removed; all others are reset to NO_OPERATE by deleteItem.
		// The partial-success toast is shown if at least one item was removed, otherwise the fail
		// toast.
		boolean hasSuccess = false;
		if (List.class.isInstance(data)) {
			for (Selectable item : (List<Selectable>) data) {
				hasSuccess |= deleteItem(item);
			}
		} else if (data.getClass().isArray()) {
			Selectable[] selectables = (Selectable[]) data;
			for (Selectable selectable : selectables) {
				hasSuccess |= deleteItem(selectable);
			}
		} else {
			hasSuccess |= deleteItem((Selectable) data);
		}

		if (hasSuccess) {
			showToast(App.getInstance().getString(R.string.batch_delete_result_some_success, getItemName()));
		} else {
			showToast(App.getInstance().getString(R.string.batch_delete_result_fail, getItemName()));
		}
		updateDeleteButton();
	}

	/**
	 * 父Fragment有返回栈时先弹出返回栈
	 */
	@Override
	public final void goBack() {
		// Uses the parent fragment's manager, the same one openDetail in BaseFavorFragment pushes
		// detail pages onto, so back pops a detail page first.
		FragmentManager fragmentManager = getParentFragment().getFragmentManager();
		if (fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
		} else {
			super.goBack();
		}
	}

	/**
	 * Returns true only for a non-null item whose state is SUCCESS.
	 */
	private boolean deleteItem(Selectable item) {
		if (item != null) {
			if (OperateState.SUCCESS == item.getState()) {
				refresher.removeItem(new Selectable[]{item});
				selected.remove(item);
				return true;
			} else {
				item.setState(OperateState.NO_OPERATE);
				return false;
			}
		}
		return false;
	}

	/**
	 * Flags are cleared on the items themselves as well as in the set, so rows bound later draw as
	 * unselected. The footer follows editMode, and the button is disabled because nothing is
	 * selected.
	 */
	private void resetSelection() {
		Iterator itr = selected.iterator();
		while (itr.hasNext()) {
			Selectable item = (Selectable) itr.next();
			item.setSelected(false);
		}
		selected.clear();

		if (editMode) {
			deleteContainer.setVisibility(View.VISIBLE);
		} else {
			deleteContainer.setVisibility(View.GONE);
		}
		deleteButton.setEnabled(false);
	}

	/**
	 * The button is enabled only in edit mode with at least one selection. The list is notified in
	 * every case, so rows redraw with their new flags.
	 */
	private void updateDeleteButton() {
		if (editMode) {
			deleteButton.setEnabled(selected.size() > 0);
		}
		refresher.notifyDataChanged();
	}

	/**
	 * <p>当Fragment被销毁时，释放图像加载器并取消正在进行的加载
	 */
	@Override
	public void onDetach() {
		// Stops and unregisters the loader; getImageLoader creates a new one if it is asked again.
		if (imageLoader != null) {
			imageLoader.stop();
			ImageLoaderManager.unregisterImageLoader(imageLoader);
			imageLoader = null;
		}
		if (presenter != null) {
		}

		if (refresher != null) {
			// Pending loads are cancelled so their results do not arrive after the fragment is
			// detached.
			refresher.cancelLoading();
		}
		super.onDetach();
	}

	public final ImageLoader getImageLoader() {
		// Created lazily on first request and kept until onDetach.
		if (imageLoader == null) {
			imageLoader = ImageLoaderManager.createImageLoader(App.getInstance());
		}
		return imageLoader;
	}
	/**
	 * 切换编辑模式
	 */
	public final void toggleEditMode() {
		if (editMode) {
			editMode = false;
		} else {
			editMode = true;
		}
		// Both calls are needed: resetSelection clears the selection and shows or hides the
		// footer, and updateDeleteButton makes the list redraw.
		resetSelection();
		updateDeleteButton();
	}
	/**
	 * 是否处于编辑模式
	 */
	@Override
	public final boolean isValid() {
		// Reports whether the page is in edit mode.
		return editMode;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		// Rows whose tag is not a ViewHolder are ignored.
		if (!ViewHolder.class.isInstance(v.getTag())) {
			return;
		}
		ViewHolder holder = (ViewHolder) v.getTag();
		Selectable item = (Selectable) holder.getItem();
		if (editMode) { // 编辑状态下，改变选中状态
			boolean selectedBefore = selected.contains(item);
			if (selectedBefore) {
				selected.remove(item);
			} else if (selected.size() >= 15) {
				showToast(App.getInstance().getString(R.string.batch_delete_limit));
				return;
			} else {
				selected.add(item);
			}
			((Selectable) holder.getItem()).setSelected(!selectedBefore);
			updateDeleteButton();
		} else { // 正常状态下，打开详情页
			openDetail(item, pos);
		}
	}

	@Override
	public void onResume() {
		if (refresher != null) {
			refresher.releaseCommandCache();
		}

		super.onResume();
	}
}

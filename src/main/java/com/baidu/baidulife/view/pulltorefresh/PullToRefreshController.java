/*
 * Coordinates a pull-to-refresh list with its loading command. The constructor wraps the row
 * adapter, installs a rotating header, hands a shared UI handler and state holder to the command,
 * and registers ReloadTrigger and LoadMoreTrigger so that list gestures start RELOAD and LOAD_MORE
 * loads. The public methods start, restart or cancel those loads. They also edit the adapter's
 * items while keeping the list's position and empty view in step.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ListView;

import com.baidu.baidulife.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * 
 * 负责加载数据
 * 
 */
public class PullToRefreshController {

    private static final String TAG = PullToRefreshController.class.getName();
    
    /**
     * The background load for commands that run through LoadTask. Each trigger replaces it, and
     * cancelLoading clears it.
     */
    FutureTask loadTask;
    
    LoadStrategy command;
    AutoLoadAdapter2 adapter;
    UiHandler uiHandler;
    
    /**
     * Held weakly so the controller does not keep the fragment alive. isFragmentResumed treats a
     * cleared reference as not resumed.
     */
    private final WeakReference fragmentRef;
    BDPullToRefreshListView listView;
    /**
     * While this is false, refresh and refreshIfNotLoaded use the path that scrolls to the top and
     * shows the loading view first.
     */
    boolean initialized;
    private LoadStateHolder headerManager;

    public final LoadStrategy getCommand() {
        return command;
    }

    /**
     * 构造方法
     * 
     * @param fragment 所在的fragment
     * @param listView listView容器
     * @param command 内容加载接口
     * @param baseAdapter 指定listview的adapter
     */
    public PullToRefreshController(BaseFragment fragment, BDPullToRefreshListView listView,
            LoadStrategy command, HeaderFooterAdapter baseAdapter) {
        // The fragment is not checked here, but the header below calls fragment.getActivity(), so
        // the fragment must be non-null and attached.
        if (command == null || listView == null || baseAdapter == null)
        {
            throw new IllegalArgumentException();
        }
        fragmentRef = new WeakReference(fragment);

        this.listView = listView;
        this.command = command;
        // The list's content view must be both a ListView and the auto-load list type cast to
        // below, because later methods cast it the same way.
        adapter = new AutoLoadAdapter2(baseAdapter, (ListView) listView.getContentView());
        ((BDAutoLoadDataListView) this.listView.getContentView()).setHeaderFooterAdapter(adapter);

        this.listView.setHeader(new RotateHeaderView(fragment.getActivity()));

        uiHandler = new UiHandler(this);
        headerManager = new LoadStateHolder(this);
        // One UI handler receives LoadTask messages and trigger failures, and the state holder is
        // given the same handler.
        headerManager.setHandler(uiHandler);

        if (command instanceof AsyncLoader)
            ((AsyncLoader) command).setHandler(uiHandler);
        if (command instanceof CachedDataCommand) ((CachedDataCommand) command).setHost(fragment);
        // Every command gets the state holder, and releaseCommandCache reads it later. Only the
        // two command kinds above also get the handler or the host fragment.
        command.stateHolder = headerManager;

        // From here on, pull gestures and load-more requests from the list run the command through
        // these triggers.
        listView.setRefreshListener(new ReloadTrigger(this));
        listView.setLoadListener(new LoadMoreTrigger(this));    

    }

    // 取消正在进行的加载，并在UI线程上重新开始加载
    private void refreshLater(boolean refresh, boolean useDelay)
    {
        // An in-flight refresh or load is cancelled before the adapter's items are cleared.
        if (listView.isRefreshing() || listView.isLoading()) 
        {
            cancelLoading();
        }
        ((BDAutoLoadDataListView) listView.getContentView()).setAutoLoadEnabled(false);
        clearAdapterCache();
        // The restart is posted rather than called, so startLoading runs in a later pass of the UI
        // handler. Auto-load stays off until RefreshRunnable turns it back on just before that
        // call.
        uiHandler.post(new RefreshRunnable(this, refresh, useDelay));
    }

    /**
     * 初始化数据的加载
     * 
     * @param refresh
     *            true 表示用动画刷新,显示刷新进度条
     * @param useDelay
     *            true 先滚动到顶部并显示加载中的提示
     */
    public void startLoading(boolean refresh, boolean useDelay)
    {
        // A refresh already under way is left alone, so a repeated call does nothing.
        if (!listView.isRefreshing())
        {
            if (useDelay)
            {
                // With useDelay, the list is scrolled to the first row and shows the loading tips
                // view before the refresh is triggered.
                listView.onRelease().setSelection(0);
                listView.showStateView(TipsViewType.LOADING, true);
            }
            listView.triggerRefresh(refresh);
        }
    }

    /**
     * 默认开始加载数据
     */
    public final void refresh() {
        // The first refresh, while initialized is still false, takes the delayed path. Later ones
        // trigger the refresh directly.
        startLoading(false, !initialized);
    }

    /**
     * 如果数据尚未添加过，则启动加载数据
     */
    public final void refreshIfNotLoaded()
    {
        if (!initialized)
        {
            refresh();
        }
    }

    /**
     * 使用缓存的数据重新加载数据
     */
    public final void reloadWithCache() {
        loadData(true, true);
    }

    /**
     * 不使用缓存的数据重新加载数据
     */
    public final void refreshFromNetwork()
    {
        // This bypasses loadData, so no cached source is consulted. It results in
        // startLoading(false, true) on a later UI pass.
        refreshLater(false, true);
    }

    private void clearAdapterCache() {
        if (adapter != null) adapter.clearItems();
    }

    /**
     * 加载指定命令的的数据
     */
    public void loadData(boolean reload, boolean useCache) {
        LoadStrategy load = command;
        // A delegating command supplies the loader whose cache is checked. The controller still
        // keeps the original command for later loads.
        if (command instanceof DelegatingLoader)
        {
            LoadType type = LoadType.LOAD_MORE;
            load = ((DelegatingLoader) command).createLoader();
        }
        boolean useWithCache = false;
        if (load instanceof ListDataSource)
        {
            ListDataSource source = (ListDataSource) load;
            // A source that still holds data is refreshed and then loads more through the list when
            // the cache may be used. Otherwise, or for a command without cache support, refreshLater.
            if (useCache && !source.isEmpty2())
            {
                source.refresh();
                useWithCache = true;
            }
        }
        else
        {
            Log.w(TAG, "the command doesn't support cache,please check it.");
        }
        // When a non-empty source was refreshed, the adapter is cleared and the content list's
        // loadMore refills it without a pull refresh.
        if (useWithCache) {
            clearAdapterCache();
            ((BDAutoLoadDataListView) listView.getContentView()).loadMore();
        }
        else {
            // reload is passed as refresh and useCache as useDelay. For example, reloadWithCache
            // on an empty source ends in startLoading(true, true).
            refreshLater(reload, useCache);
        }
    }

    /**
     * 取消加载
     */
    public final void cancelLoading()
    {
        // Acts only while the list shows a refresh or a load, so calling it when idle changes
        // nothing.
        if (listView.isRefreshing() || listView.isLoading())
        {
            if (loadTask != null)
            {
                // cancel(true) interrupts the worker, and LoadTask then sends no message.
                loadTask.cancel(true);
                loadTask = null;
            }
            if (listView.isLoading())
            {
                listView.onLoadFinished();
            }
            if (listView.isRefreshing())
            {
                listView.onRefreshComplete();
            }
            // The command's own cancel stops requests that it sent itself, as CachedDataCommand
            // aborts its current request.
            command.cancel();
            listView.initView();
            adapter.clearDisplayState();
        }
    }

    public final void releaseCommandCache()
    {
        if (command != null) {
            // Dispatches a result the state holder has kept back, if it holds one.
            if (command.stateHolder != null && command.stateHolder.hasResult())
            {
                command.stateHolder.dispatch();
            }
        }
    }

    /**
     * 在对Adapter数据进行安全访问和修改。布尔值true为成功，false为失败
     */
    public final boolean removeItem(Object ... items)
    {
        if (adapter != null && adapter.getItems() != null && items != null && items.length != 0)
        {
            // This counts the items passed in, even those not found in the list.
            int pageSize = items.length;
            // The list's position, where -1 means unset.
            int count = listView.getPosition();
            boolean res = false;
            for (Object item : items)
            {
                // res keeps only the outcome of the last remove.
                res = adapter.getItems().remove(item);
            }
            adapter.notifyDataSetChanged();
            // For example, with position 30, 2 items passed and 28 rows left, 28+2 >= 30 keeps the
            // list as it is and shows the empty view only if no data remains. With 27 rows left,
            // 29 < 30, so more are loaded.
            if (count != -1 && adapter.getCount() + pageSize >= count)
            {
                if (adapter.getDataCount() == 0)
                {
                    listView.showStateView(TipsViewType.EMPTY, false);
                }
            }
            else
            {
                listView.loadMore();
            }

            // The position shrinks by the number of items passed, so 30 becomes 28.
            if (count != -1) listView.setPosition(count - pageSize);
            return res;
        }
        return false;
    }

    /**
     * 在对Adapter数据进行安全访问和修改。布尔值true为成功，false为失败
     */
    public final boolean removeItems(List items)
    {
        if (adapter != null && adapter.getItems() != null && items != null)
        {
            int pageSize = items.size();
            int count = listView.getPosition();
            // removeAll is true if at least one item was removed. The position and empty-view
            // rules match removeItem, using the list's size.
            boolean res = adapter.getItems().removeAll(items);
            adapter.notifyDataSetChanged();
            if (count != -1 && adapter.getCount() + pageSize >= count)
            {
                if (adapter.getDataCount() == 0)
                {
                    listView.showStateView(TipsViewType.EMPTY, false);
                }
            }
            else
            {
                listView.loadMore();
            }

            if (count != -1) listView.setPosition(count - pageSize);
            return res;
        }
        return false;
    }

    public final Object getItem(int position) {
        // Only the upper bound is checked against getDataCount. An index at or beyond it returns
        // null.
        if (adapter != null && adapter.getItems() != null && adapter.getDataCount() > position)
            return adapter.getItems().get(position);
        return null;
    }

    public final void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    final boolean isFragmentResumed()
    {
        Fragment fragment = (Fragment) fragmentRef.get();
        if (fragment == null)
        {
            return false;
        }
        return fragment.isResumed();
    }

    public final void refreshAdapter() {
        if (adapter != null)
        {
            // Rebuilds the wrapper around the same row adapter and data and rebinds it, so the list
            // counts the view types again, e.g. after a header was added.
            adapter = new AutoLoadAdapter2(adapter, (ListView) listView.getContentView());
            ((BDAutoLoadDataListView) listView.getContentView()).setHeaderFooterAdapter(adapter);
        }
    }

    public final void setTipsViewFactory(TipsViewFactory tipsViewFactory) {
        // A null factory is ignored. Otherwise the adapter and the list get the same one, so their
        // tips views match.
        if (tipsViewFactory != null) {
            adapter.setStateViewProvider(tipsViewFactory);
            listView.setStateViewProvider(tipsViewFactory);
        }
    }

    public final void setTipsViewFactoryBuilder(TipsViewFactoryBuilder stateViewFactoryBuilder)
    {
        // A null builder is ignored. Otherwise it goes to both the adapter and the list.
        if (stateViewFactoryBuilder != null) {
            adapter.setStateViewFactory(stateViewFactoryBuilder);
            listView.setStateViewFactory(stateViewFactoryBuilder);
        }
    }
}

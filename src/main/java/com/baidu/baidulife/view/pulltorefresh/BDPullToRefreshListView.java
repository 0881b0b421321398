/*
 * A pull-to-refresh container whose content is a BDAutoLoadDataListView. Most public methods pass
 * load-more calls straight to that list and guard against it being null. When a pull starts while
 * a load-more is running, the header's three captions are saved and replaced with a loading
 * caption. A tips view can also take the list's place. It comes from a TipsViewFactory, which is
 * built lazily from a TipsViewFactoryBuilder and added as a child of this layout. Showing it hides
 * the list and optionally the header, and initView or a provider change brings them back.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.baidu.baidulife.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BDPullToRefreshListView extends PullToRefreshAutoLoadingListView implements ListStateListener {
    private View stateView;
    private TipsViewFactoryBuilder stateViewFactory;
    private TipsViewFactory stateViewProvider;
    /**
     * Original header captions, saved on the first pull during a load-more. A non-empty pullText
     * tells resetToReady that the captions were swapped.
     */
    String pullText, refreshingText, releaseText;
    Context context;

    public BDPullToRefreshListView(Context context) {
        super(context);
        this.context = context;
    }

    public BDPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Takes the current tips view out of this layout and shows the list and header again.
     */
    private void removeStateView() {
        if (stateView != null) {
            removeView(stateView);
            restoreListView();
        }
    }

    private void restoreListView() {
        ((BDAutoLoadDataListView) getContentView()).setVisibility(View.VISIBLE);
        getHeaderView().setVisibility(View.VISIBLE);
    }

    /**
     * Called while a pull stays under the release threshold. The originals are saved only while
     * pullText is empty, so a second pull during loading cannot overwrite them with the loading
     * caption. super then records the PULL_DOWN state.
     */
    @Override
    final void setPullDownState() {
        // 在自动加载更多时,替换下拉文案
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView.isLoading()) {
            RefreshHeader header = getHeader();

            if (TextUtils.isEmpty(pullText)) {
                pullText = header.getPullLabel();
                refreshingText = header.getRefreshingLabel();
                releaseText = header.getReleaseLabel();
            }

            String loadingText = context.getString(R.string.pull_to_refresh_when_auto_loaddata);
            header.setPullLabel(loadingText);
            header.setRefreshingLabel(loadingText);
            header.setReleaseLabel(loadingText);
        }
        super.setPullDownState();
    }

    @Override
    protected final void onPullOffset(int move) {
        if (stateView != null && stateView.isShown()) {

            // 将stateView的宽高固定为其测量值
            stateView.getLayoutParams().width = stateView.getMeasuredWidth();
            stateView.getLayoutParams().height = stateView.getMeasuredHeight();
        }

        super.onPullOffset(move);
    }

    /**
     * Ends up in the inner list's userScrollListener field.
     */
    public final void setScrollListener(AbsListView.OnScrollListener listener) {
        BDAutoLoadDataListView lv = (BDAutoLoadDataListView) getContentView();
        lv.setOnScrollListener(listener);
    }

    /**
     * Setting a different provider removes the current tips view and restores the list. Setting
     * the same provider keeps it.
     */
    public final void setStateViewProvider(TipsViewFactory provider) {
        if (provider != stateViewProvider) {
            removeStateView();
        }
        stateViewProvider = provider;
    }

    /**
     * The provider is created on demand, and a builder based on this view's context is made first
     * if none was set. If the provider returns null, nothing changes. A new view is taken from any
     * other ViewGroup parent and appended to this layout, but only if it is not already a child
     * here. Showing it hides the list, and hides the header only when hideHeader is true.
     */
    public final void showStateView(TipsViewType type, boolean hideHeader) {
        if (stateViewProvider == null) {
            if (stateViewFactory == null) {
                stateViewFactory = new TipsViewFactoryBuilder(context);
            }
            stateViewProvider = stateViewFactory.createFactory();
        }
        View stateView = stateViewProvider.createTipsView(type, this);
        if (stateView != null) {
            if (stateView != this.stateView) {
                removeStateView();

                ViewParent parent = stateView.getParent();
                if (parent != null && parent != this && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(stateView);
                    parent = null;
                }
                if (parent == null) {
                    addView(stateView);
                }
                this.stateView = stateView;
            }

            stateView.setVisibility(View.VISIBLE);
            ((BDAutoLoadDataListView) getContentView()).setVisibility(View.GONE);
            if (hideHeader) {
                getHeaderView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used only when no provider exists yet. An existing provider is not replaced.
     */
    public final void setStateViewFactory(TipsViewFactoryBuilder factory) {
        stateViewFactory = factory;
    }

    public final void setLoadMode(AutoLoadMode mode) {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        // getContentView is null only when PullToRefreshView.initView returned early in edit mode.
        if (listView != null) {

            listView.setLoadMode(mode);
        }
    }

    public final void setLoadListener(LoadMoreListener listener) {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            listView.setLoadListener(listener);
        }
    }

    public final void setImageLoader(ImageLoader imageLoader) {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            listView.setImageLoader(imageLoader);
        }
    }

    /**
     * Whenever the captions were swapped, posts DeferredLoadTask to the main thread 200 ms later.
     * This happens before super sets READY. pullText is not cleared here.
     */
    @Override
    protected final void resetToReady() {
        if (!TextUtils.isEmpty(pullText)) {
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredLoadTask(this), 200);
        }
        super.resetToReady();
    }

    public final void setPosition(int index) {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {
            listView.setPosition(index);
        }
    }

    /**
     * 隐藏提示页，恢复列表显示
     */
    public final void initView() {
        if (stateView != null) {

            stateView.setVisibility(View.GONE);
            restoreListView();
        }
    }

    /**
     * 返回内部列表
     */
    public final ListViewDelegate onRelease() {
        // The content view is the BDAutoLoadDataListView, which implements ListViewDelegate.
        return (ListViewDelegate) super.getContentView();
    }

    /**
     * 返回列表记录的刷新位置
     */
    public final int getPosition() {
        final BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        // -1 matches the inner list's own default when nothing has been set.
        return listView != null ? listView.getPosition() : -1;
    }

    /**
     * 调用此方法请求加载更多的数据
     */
    public final void loadMore() {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            // The inner list ignores this while loading is disabled or a refresh is running.
            listView.loadMore();
        }
    }

    /**
     * 调用此方法，通知列表加载更多数据任务完成
     */
    public final void onLoadFinished() {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            listView.onLoadFinished();
        }
    }

    /**
     * 调用此方法，更多数据加载不可用
     */
    public final void disableLoad() {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            // No method shown here enables loading again afterwards.
            listView.disableLoad();
        }
    }

    /**
     * 返回当前组件是否正在加载更多数据
     */
    public final boolean isLoading() {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            return listView.isLoading();
        }
        return false;
    }

    /**
     * 返回当前的加载模式
     */
    public final AutoLoadMode getLoadMode() {
        BDAutoLoadDataListView listView = (BDAutoLoadDataListView) getContentView();
        if (listView != null) {

            return listView.getLoadMode();
        }
        // null and false stand in for missing values only when there is no content view.
        return null;
    }

}

/*
 * Base for fragment activities. onCreate installs a title-less base layout and builds a
 * TitleBarController over it. It then hands the remaining setup to TaskExecutor with an
 * ActivityLoadCallback, which later fills contentFrame and calls the subclass's initContent. The
 * title bar follows whatever TitleBarHost reports through onTitleBarChanged. A resumed flag,
 * exposed by isActive, tracks foreground state next to StatService pause and resume reporting.
 * Every setContentView overload throws, so the base layout stays in place.
 */
package com.baidu.baidulife.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.baidulife.R;
import com.baidu.baidulife.app.TGActivity;
import com.baidu.baidulife.common.util.TaskExecutor;
import com.baidu.baidulife.view.TitleBarChangeListener;
import com.baidu.baidulife.view.TitleBarController;
import com.baidu.baidulife.view.TitleBarHost;
import com.baidu.mobstat.StatService;

/**
 * 所有FragmentActivity基类，标题栏随{@link TitleBarHost}提供的参数改变。
 * 
 **/
public abstract class BaseFragmentActivity extends TGActivity implements TitleBarChangeListener {

    /**
     * 当前显示的布局
     */
    protected FrameLayout contentFrame;

    /**
     * 当前标题栏部件
     */
    private TitleBarController titleBar;

    /**
     * 获取当前Activity是否处在活跃状态
     * 
     * @return 活跃状态
     */
    public final boolean isActive() {
        // Reads the flag that onResume sets after super.onResume and that onPause clears before
        // super.onPause.
        return resumed;
    }

    /**
     * This is final so every subclass goes through the deferred load; subclass setup belongs in
     * initContent.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any content is set, because Android rejects feature requests once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        // This calls the superclass because the overloads in this class are final and throw.
        super.setContentView(baseView);
        titleBar = new TitleBarController(baseView);

        // Content inflation is deferred to ActivityLoadCallback. Until its onSuccess runs,
        // contentFrame is null and initContent has not been called.
        TaskExecutor.getInstance().execute(this, new ActivityLoadCallback(this, savedInstanceState));
    }

    /**
     * 初始化界面内容
     */
    protected abstract void initContent();

    /**
     * 根据{@link TitleBarHost}更新标题栏
     */
    @Override
    public final void onTitleBarChanged(TitleBarHost titleBarHost) {
        // A null host is ignored, and the title bar keeps its current parameters.
        if (titleBarHost != null) {
            titleBar.setTitleBarParam(titleBarHost.getTitleBarParam());
        }
    }

    // 标记当前Activity是否处在foreground
    private boolean resumed;

    @Override
    protected void onPause() {
        resumed = false;
        // The StatService pause and resume calls mirror the lifecycle, so each foreground period
        // is reported as a pair.
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        resumed = true;
    }

    /**
     * 禁止子类调用该函数加载布局
     */
    @Override
    public final void setContentView(int layoutResID) {
        throw new UnsupportedOperationException("Not allow sub class call setContentView(int)");
    }

    /**
     * 禁止子类调用该函数加载布局
     */
    @Override
    public final void setContentView(View view) {
        throw new UnsupportedOperationException("Not allow sub class call setContentView(View)");
    }

    /**
     * 禁止子类调用该函数加载布局
     */
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "Not allow sub class call setContentView(View, LayoutParams)");
    }
}

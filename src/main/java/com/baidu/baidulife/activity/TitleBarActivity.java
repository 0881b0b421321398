/*
 * Base activity for layouts that contain a title bar. Once creation finishes, it applies the title
 * bar parameters. Later calls to notifyTitleBarChange apply them again, either through a
 * registered listener or directly on the window's views.
 */
package com.baidu.baidulife.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.R;
import com.baidu.baidulife.app.TGActivity;
import com.baidu.baidulife.view.TitleBarChangeListener;
import com.baidu.baidulife.view.TitleBarController;
import com.baidu.baidulife.view.TitleBarHost;

/**
 * 布局中带标题栏(title_bar_root)的Activity，标题栏按getTitleBarParam显示
 */
public abstract class TitleBarActivity extends TGActivity implements TitleBarHost {
    private TitleBarChangeListener titleBarChangeListener;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the content view, so findViewById can find the title bar
        // root.
        notifyTitleBarChange();
    }

    @Override
    public void setTitleBarChangeListener(TitleBarChangeListener listener) {
        titleBarChangeListener = listener;
    }

    /**
     * 标题栏参数有变化时调用
     */
    public final void notifyTitleBarChange() {
        // When a listener is set, it handles the change on its own. The direct update runs only
        // when there is no listener and the layout contains the bar.
        if (titleBarChangeListener != null) {
            titleBarChangeListener.onTitleBarChanged(this);
        } else if (findViewById(R.id.title_bar_root) != null) {
            View decor = getWindow().getDecorView();
            new TitleBarController(decor).setTitleBarParam(getTitleBarParam());
        }
    }
}

/*
 * Gives every subclass a title-less window whose base layout holds a title bar and a content
 * frame, and fills that frame with a fixed inflated layout in onCreate. It keeps a flag that is
 * true only while the activity is resumed. The public setContentView overloads are closed off, so
 * subclasses cannot replace the base layout.
 */
package com.baidu.baidulife.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.TitleBarController;

/**
 * 所有Activity基类，继承自{@link TitleBarActivity}
 *
 **/
public abstract class BaseActivity extends TitleBarActivity {

    /**
     * 当前显示的布局
     */
    private FrameLayout contentFrame;
    /**
     * 当前标题栏部件
     */
    private TitleBarController titleBar;
    // 标记当前Activity是否处在foreground
    boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any content is set, so this comes before the
        // super.setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This calls the superclass directly because this class's own setContentView overloads are
        // final and throw.
        super.setContentView(R.layout.activity_base);
        contentFrame = (FrameLayout) findViewById(R.id.frame_content);
        View contentView = getLayoutInflater().inflate(R.layout.activity_feedback, null);
        contentFrame.addView(contentView);
        titleBar = new TitleBarController(findViewById(R.id.title_bar_root));
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause and set after super.onResume, so it is true
        // only between a completed resume and the start of the next pause.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void setContentView(int layoutResID) {
        throw new UnsupportedOperationException("Not allow sub class call setContentView(int)");
    }

    @Override
    public final void setContentView(View view) {
        throw new UnsupportedOperationException("Not allow sub class call setContentView(View)");
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "Not allow sub class call setContentView(View, LayoutParams)");
    }
}

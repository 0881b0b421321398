/*
 * Keeps one shared ShareDialogManager that holds the latest HomeFragment executor and reuses one
 * SharePopupWindow across show calls. getInstance creates the instance on the first call and
 * rebinds the executor on later calls. show rebuilds the window only when needed, then refreshes
 * its content and listener.
 */
package com.baidu.cloudsdk.social.share.ui;

import android.view.Gravity;
import android.view.View;

import com.baidu.cloudsdk.ResultListener;
import com.baidu.cloudsdk.common.util.Validator;
import com.baidu.cloudsdk.social.share.HomeFragment;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.ShareStyle;

import unnamed.SharePopupWindow;

/**
 * 分享弹出栏管理器
 *
 */
public final class ShareDialogManager {

    /**
     * 执行者
     */
    private HomeFragment shareExecutor;

    /**
     * 栏
     */
    private SharePopupWindow dialog;

    /**
     * 实例
     */
    private static ShareDialogManager instance;

    /**
     * 分享页弹窗管理器
     *
     * @param shareExecutor 执行者
     */
    private ShareDialogManager(HomeFragment shareExecutor) {
        this.bindExecutor(shareExecutor);
    }

    /**
     * 获取实例
     *
     * @param shareExecutor 执行者
     * @return 栏
     */
    public static ShareDialogManager getInstance(HomeFragment shareExecutor) {

        // A later call never creates a second manager; it only swaps the executor on the existing
        // one.
        if (instance == null) {
            instance = new ShareDialogManager(shareExecutor);
        } else {
            instance.bindExecutor(shareExecutor);
        }

        return instance;
    }

    /**
     * 绑定执行者
     *
     * @param shareExecutor 执行者
     */
    private void bindExecutor(HomeFragment shareExecutor) {
        // A null executor is rejected through Validator before the field changes.
        Validator.notNull(shareExecutor, "share");
        this.shareExecutor = shareExecutor;
    }

    /**
     * 显示分享弹出栏
     *
     * @param parent   父屏
     * @param content  分享内容
     * @param style    样式
     * @param callback 回调
     */
    public final void show(View parent, ShareContent content, ShareStyle style, ResultListener callback) {

        Validator.notNull(parent, "parent");
        Validator.notNull(content, "content");
        Validator.notNull(style, "style");

        // A new window is built when none exists, when the executor's context differs from the
        // window's, or when the style differs. Otherwise the old window and its executor are
        // reused.
        if (this.dialog == null || this.dialog.getContext() != this.shareExecutor.getContext()
                || this.dialog.getStyle() != style) {
            this.dialog = new SharePopupWindow(this.shareExecutor.getContext());
            this.dialog.setShareExecutor(this.shareExecutor).setStyle(style);
        }
        // Content and listener are replaced on every call, even when the window is reused.
        this.dialog.setContent(content).setListener(callback);

        // An already visible window is left in place, bottom-centred on parent.
        if (!this.dialog.isShowing()) {
            this.dialog.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}

/*
 * Checked exception that carries a TipsViewType for callers to read.
 */
package com.baidu.baidulife.view.pulltorefresh;

public final class TipsViewException extends Exception {
    private static final long serialVersionUID = 1L;

    private TipsViewType tipsViewType;

    public TipsViewType getTipsViewType()
    {
        return tipsViewType;
    }
}

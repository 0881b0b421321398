/*
 * Load modes. The scroll listener never auto-loads in CLICK_MODE.
 */
package com.baidu.baidulife.view.pulltorefresh;

public enum AutoLoadMode
{
    /** 手动点击加载模式 */
    CLICK_MODE,
    /** 自动加载模式 */
    AUTO_MODE;
}

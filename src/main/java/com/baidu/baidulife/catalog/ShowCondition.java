/*
 * Gate that PopupAttacher asks before showing its popup; false keeps the popup hidden.
 */
package com.baidu.baidulife.catalog;

public interface ShowCondition {
    boolean canShow();
}

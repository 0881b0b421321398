/*
 * Listener interface that declares no methods at all.
 */
package com.baidu.baidulife.view.pulltorefresh;

public interface ListStateListener {
}

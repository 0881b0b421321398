/*
 * States that StatefulFragment.setState turns into content or error-image visibility.
 */
package com.baidu.baidulife.base;

public enum PageState {
    NONE, ERROR, NO_DATA, CONTENT
}

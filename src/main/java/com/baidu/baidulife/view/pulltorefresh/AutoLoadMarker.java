/*
 * Declares no members. Any type can implement it as a tag.
 */
package com.baidu.baidulife.view.pulltorefresh;

public interface AutoLoadMarker {
}

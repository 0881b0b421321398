/*
 * Stand-in for the share SDK's result listener under the short name the app implements; see
 * ShareListener.
 */
package com.baidu.cloudsdk;

public interface e extends ResultListener {
}

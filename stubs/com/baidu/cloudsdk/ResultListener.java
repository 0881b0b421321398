/*
 * Stand-in for the share SDK's result listener under the name the share screens use; see
 * ShareListener.
 */
package com.baidu.cloudsdk;

public interface ResultListener extends ShareListener {
}

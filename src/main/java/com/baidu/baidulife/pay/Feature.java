/*
 * Contract for a switchable feature, looked up by its key in FeatureRegistry.
 */
package com.baidu.baidulife.pay;

public interface Feature {

    String getKey();

    boolean isEnabled();

}

/*
 * Either value may be null when the key is absent from that version of the config.
 */
package com.baidu.tuanlib.service.config;

import com.google.gson.JsonElement;

/**
 * 某个配置项载入或改变时回调，参数为配置项名、旧值和新值
 */
public interface RequestListener {
    void onConfigLoaded(String key, JsonElement oldValue, JsonElement newValue);
}

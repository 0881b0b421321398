/*
 * Key/value string pair; FilterGroupConfig uses the key as a label and the value as the submitted
 * value.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

public final class KeyValuePair implements KeepAttr {
    public String key;
    public String value;
}

/*
 * Filter settings per category plus a config version. The JSON key "default" maps to
 * default_config because default is a Java keyword.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class CatalogSettings implements KeepAttr {
    public long config_version;
    @SerializedName("default")
    public FilterSetConfig default_config;

    public FilterSetConfig eating;
    public FilterSetConfig hotel;
}

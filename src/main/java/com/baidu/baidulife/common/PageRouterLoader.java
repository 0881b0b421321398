/*
 * App page-mapping loader; it only passes the context to MappingLoader and adds no behavior of its
 * own.
 */
package com.baidu.baidulife.common;

import android.content.Context;

import com.baidu.tuanlib.loader.MappingLoader;

/**
 * 应用的页面映射，读assets/urlmapping.txt
 */
public final class PageRouterLoader extends MappingLoader {
    public PageRouterLoader(Context context) {
        super(context);
    }
}

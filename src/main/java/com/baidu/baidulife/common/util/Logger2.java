package com.baidu.baidulife.common.util;

import com.baidu.tuanlib.util.LogUtil;

public final class Logger2 {

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }
}

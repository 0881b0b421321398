/*
 * Holds three static, non-final key strings that callers read by name.
 */
package com.baidu.baidulife.common;

public final class ParamKeys {
    public static String sourceKey = "s";
    public static String referKey = "referpage";
    public static String industryKey = "industry";
}

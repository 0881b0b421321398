/*
 * Either field may be null; resolveIntent then returns intents unchanged.
 */
package com.baidu.tuanlib.loader.bean;

import java.util.Map;

/**
 * assets/urlmapping.txt：scheme，和host到"Activity类名[#Fragment类名]"的映射
 */
public class MappingSpec {
    public String scheme;
    public Map<String, String> pages;
}

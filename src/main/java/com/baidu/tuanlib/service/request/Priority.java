/*
 * Five levels; RequestBuilder's POST builders use DISABLED, while ResponseHandler checks for
 * NORMAL and RIVAL.
 */
package com.baidu.tuanlib.service.request;

public enum Priority {
    DISABLED,
    NORMAL,
    RIVAL,
    PERSISTENT,
    CRITICAL
}

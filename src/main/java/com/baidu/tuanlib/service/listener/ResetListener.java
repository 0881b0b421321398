/*
 * Callback contract with one method, onReset, invoked to signal a reset.
 */
package com.baidu.tuanlib.service.listener;

public interface ResetListener {
    void onReset();
}

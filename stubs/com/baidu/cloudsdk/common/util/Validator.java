/*
 * Stand-in for the share SDK's argument check (com.baidu.cloudsdk.common.util.Validator).
 */
package com.baidu.cloudsdk.common.util;

public final class Validator {

    private Validator() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " should not be null");
        }
    }
}

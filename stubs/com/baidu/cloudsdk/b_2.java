/*
 * Stand-in for the share SDK's error (com.baidu.cloudsdk.b_2).
 */
package com.baidu.cloudsdk;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}

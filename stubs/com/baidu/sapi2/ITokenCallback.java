/*
 * Stand-in for the account SDK's token callback (com.baidu.sapi2.ITokenCallback).
 */
package com.baidu.sapi2;

public interface ITokenCallback {

    void onResult(String token);
}

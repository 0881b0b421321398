/*
 * Stand-in for the account SDK's answer to setting a username (com.baidu.sapi2.model.FillUnameResponse).
 */
package com.baidu.sapi2.model;

public class FillUnameResponse {

    public String mBduss;
    public String mPtoken;
    public String mStoken;
}

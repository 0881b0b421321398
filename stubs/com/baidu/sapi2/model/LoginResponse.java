/*
 * Stand-in for the account SDK's login answer (com.baidu.sapi2.model.LoginResponse).
 */
package com.baidu.sapi2.model;

public class LoginResponse {

    public String mUid;
    public String mBduss;
    public String mUsername;
    public String mDisplayname;
    public String mEmail;
    public String mPtoken;
    public String mStoken;
    public String mAuth;
    public boolean mWeakPass;
    public String mVcodeStr;
}

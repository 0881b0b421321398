/*
 * Stand-in for the account SDK's configuration (com.baidu.sapi2.SapiConfig). The stand-in account
 * service needs no product id, key or package signature.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.social.config.Domain;

public class SapiConfig {

    public SapiConfig(String tpl, String appId, String signKey, Domain domain) {
    }

    public void setDevicePackageSign(String sign) {
    }
}

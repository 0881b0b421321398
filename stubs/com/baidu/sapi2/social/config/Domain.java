/*
 * Stand-in for the account SDK's server choice (com.baidu.sapi2.social.config.Domain); the stand-in
 * account service is the same for all three.
 */
package com.baidu.sapi2.social.config;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_RD, DOMAIN_QA
}

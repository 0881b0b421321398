/*
 * Stand-in for the account SDK's social sign-in kinds (com.baidu.sapi2.social.config.SocialType).
 */
package com.baidu.sapi2.social.config;

public enum SocialType {
    UNKNOWN(0), RENREN(1), SINA_WEIBO(2), QQ(3);

    private final int type;

    private SocialType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return UNKNOWN;
    }
}

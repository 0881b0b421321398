/*
 * Stand-in for the share SDK's texts and drawable names (com.baidu.cloudsdk.social.oauth.SocialOAuthConfig):
 * platform names under their media type name, the share screens' texts under their keys.
 */
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SocialOAuthConfig {

    private static final Map<String, String> texts = new HashMap<String, String>();

    static {
        String[] pairs = {
            "baidu", "百度", "sinaweibo", "新浪微博", "qqweibo", "腾讯微博", "qzone", "QQ空间",
            "renren", "人人网", "kaixin", "开心网", "weixin", "微信好友", "weixin_timeline", "微信朋友圈",
            "qqfriend", "QQ好友", "sms", "短信", "email", "邮件",
            "cancel_button_text", "取消", "share", "分享", "sharecontent", "分享内容",
            "please_select_sharemediatype", "请选择分享平台", "sharecount_exceed", "字数超出限制",
            "sharetipsformat", "%1$s最多可输入%2$d字", "unbound", "未绑定",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            texts.put(pairs[i], pairs[i + 1]);
        }
    }

    protected SocialOAuthConfig() {
    }

    public static SocialOAuthConfig getInstance(Context context) {
        return new SocialOAuthConfig();
    }

    public String getString(String key) {
        return texts.get(key);
    }

    public String getDrawableName(String key) {
        return "bdsocialshare_" + key;
    }
}

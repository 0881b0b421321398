/*
 * Process-wide singleton that resolves server URLs. In debug builds an override in the
 * "mapi_debug" cache store wins, then the baidulife.server system property, then the built-in
 * constants. The promo domain also decides which environment is reported.
 */
package com.baidu.baidulife.common;

import android.text.TextUtils;

import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.service.request.CacheStore;

/**
 * 服务器地址等应用配置。设置项baidulife.server(系统属性)给出另一台服务器时，各地址都指向它；
 * 调试版还可在调试页("mapi_debug")改基础域名和升级域名。
 */
public final class AppConfig {
    private static final String PROMO_DOMAIN = "http://promo.lbc.example/";
    private static final String UPDATE_DOMAIN = "http://dl.imap.example/";
    private static final String MTUAN_URL = "http://m.tuan.example";
    private static final String BAIDU_T_URL = "http://t.lbc.example";
    private static final String SECRET_KEY = "YOUR_PUSH_API_KEY";

    private static AppConfig instance;

    private AppConfig() {
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls all get the
     * same instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isDebug() {
        return com.baidu.tuanlib.items.AppConfig.isDebug();
    }

    private static String server() {
        return System.getProperty("baidulife.server");
    }

    /**
     * Returns null outside debug builds, so every lookup skips the debug override there.
     */
    private CacheStore debugStore() {
        return isDebug() ? (CacheStore) BDApplication.instance().getService("mapi_debug") : null;
    }

    /**
     * The store's name field holds the base domain override. An empty name falls through to the
     * system property and then to PROMO_DOMAIN.
     */
    private String promoDomain() {
        CacheStore store = debugStore();
        if (store != null && !TextUtils.isEmpty(store.getName())) {
            return store.getName();
        }
        return server() != null ? server() : PROMO_DOMAIN;
    }

    /**
     * 调试页选的基础域名：RD联调机为RD，测试机为QA，其余为线上
     */
    public Environment getEnvironment() {
        String domain = promoDomain();
        // "rdqa" is checked before "testing", so a domain containing both maps to RD.
        if (domain.contains("rdqa")) {
            return Environment.RD;
        }
        return domain.contains("testing") ? Environment.QA : Environment.ONLINE;
    }

    /**
     * 不以"/"结尾，接口路径以"/"开头
     */
    public String getPromoUrl() {
        String domain = promoDomain();
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    public String getUpdateUrl() {
        CacheStore store = debugStore();
        // The store's key field holds the update domain override.
        String domain = store == null || TextUtils.isEmpty(store.getKey()) ? UPDATE_DOMAIN : store.getKey();
        // domain is the constant itself only when no debug override was taken. So the system
        // property replaces the default but never a debug override.
        if (server() != null && domain == UPDATE_DOMAIN) {
            domain = server();
        }
        return (domain.endsWith("/") ? domain : domain + "/") + "update";
    }

    public String getMtuanUrl() {
        return server() != null ? server() + "/mtuan" : MTUAN_URL;
    }

    public String getBaiduTUrl() {
        return server() != null ? server() + "/baidut" : BAIDU_T_URL;
    }

    public String getSecretKey() {
        return SECRET_KEY;
    }
}

/*
 * Server environments that AppConfig.getEnvironment derives from the promo domain.
 */
package com.baidu.baidulife.common;

/**
 * 服务器环境
 */
public enum Environment {
    ONLINE,
    RD,
    QA
}

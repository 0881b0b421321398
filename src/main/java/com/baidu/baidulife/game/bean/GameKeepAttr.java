package com.baidu.baidulife.game.bean;

/**
 * 不混淆类。
 */
public interface GameKeepAttr {
}

/*
 * Outer layer of a push message's JSON; its ext field carries the PushMessage.
 */
package com.baidu.baidulife.push;

import com.baidu.baidulife.common.KeepAttr;

/**
 * PUSH消息内容类,用于Gson取值第一层复用.
 */
public class PushEnvelope implements KeepAttr {
    public PushMessage ext;
}

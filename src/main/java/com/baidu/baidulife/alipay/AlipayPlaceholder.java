package com.baidu.baidulife.alipay;

public final class AlipayPlaceholder {
}

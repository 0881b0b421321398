package com.baidu.baidulife.common.util;

/**
 * 图片地址加上要取的尺寸和质量
 */
public final class ImageUrlBuilder {

    public static String build(String url, int width, int height, int quality) {
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "w=" + width + "&h=" + height + "&quality=" + quality;
    }
}

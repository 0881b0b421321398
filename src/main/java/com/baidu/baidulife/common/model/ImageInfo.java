/*
 * Serializable holder pairing an image url with its width and height, all as public mutable
 * fields.
 */
package com.baidu.baidulife.common.model;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * Image url and size.
 */
public final class ImageInfo implements KeepAttr, Serializable {

    private static final long serialVersionUID = 7591755056364692789L;

    public String url;

    public int width;

    public int height;

}

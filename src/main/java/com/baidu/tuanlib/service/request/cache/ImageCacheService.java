package com.baidu.tuanlib.service.request.cache;

import com.baidu.tuanlib.service.request.RequestService;

/**
 * 图片的缓存处理类
 */
public interface ImageCacheService extends RequestService {
}

/*
 * Holds cached bytes as a BasicResponse, plus the write time that CacheFiles.read takes from the
 * file's modified time.
 */
package com.baidu.tuanlib.service.request.store;

import com.baidu.tuanlib.service.request.basic.BasicResponse;

/**
 * 从缓存读到的数据，time为写入缓存的时间
 */
public final class CacheResponse extends BasicResponse {
    private final long time;

    public CacheResponse(byte[] data, long time) {
        super(200, data, data, null);
        this.time = time;
    }

    public final long getTime() {
        return time;
    }
}

/*
 * Passes a request's path, url, elapsed milliseconds and map to a StatLogger.
 */
package com.baidu.tuanlib.service.request.net;

import java.util.Map;

import com.baidu.tuanlib.service.statisticsservice.StatLogger;

/**
 * 把请求耗时记到统计服务
 */
final class Reporter {
    private final StatLogger logger;

    Reporter(StatLogger logger) {
        this.logger = logger;
    }

    final void report(String path, String url, long timestamp, Map map) {
        // Elapsed is the current clock minus the start, so a start of 1000 read at 1250 logs 250.
        logger.log(path, url, System.currentTimeMillis() - timestamp, map);
    }
}

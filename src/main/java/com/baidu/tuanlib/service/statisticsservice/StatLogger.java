package com.baidu.tuanlib.service.statisticsservice;

import java.util.Map;

/**
 * 统计日志记录器接口, 可根据业务自定义实现方式
 * 
 */
public interface StatLogger {

    /**
     * 直接记录, 可由业务决定是否发往服务器
     * 
     * @param id
     *            关联的ID
     * @param event
     *            事件ID
     * @param duration
     *            时长
     * @param extras
     *            扩展附加信息
     */
    void log(String id, String event, long duration, Map extras);

    /**
     * 直接记录, 可由业务决定是否发往服务器
     * 
     * @param id
     *            关联的ID
     * @param event
     *            事件ID
     * @param description
     *            事件描述
     * @param extras
     *            扩展附加信息
     */
    void log(String id, String event, String description, Map extras);
}

package com.baidu.tuanlib.service.request;

/**
 * 请求的标记接口，由各服务自己解释
 */
public interface Request {
}

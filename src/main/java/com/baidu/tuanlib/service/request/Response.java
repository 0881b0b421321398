/*
 * Minimal response shape: only a result object, whose type depends on the service that produced
 * it.
 */
package com.baidu.tuanlib.service.request;

public interface Response {
    Object getResult();
}

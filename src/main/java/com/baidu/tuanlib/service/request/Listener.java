/*
 * Marker interface adding no members of its own to RequestService.
 */
package com.baidu.tuanlib.service.request;

import com.baidu.tuanlib.service.request.RequestService;

public interface Listener extends RequestService {
}

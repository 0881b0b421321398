/*
 * Marker interface adding no members of its own to RequestCallback.
 */
package com.baidu.tuanlib.service.request;

import com.baidu.tuanlib.service.request.RequestCallback;

public interface Tagged extends RequestCallback {
}

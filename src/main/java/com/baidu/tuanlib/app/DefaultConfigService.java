/*
 * Config service that keeps a reference to the ServiceManager that built it and supplies no config
 * request of its own: its request factory returns null.
 */
package com.baidu.tuanlib.app;

import android.content.Context;

import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.RequestSpec;

final class DefaultConfigService extends ConfigService {
    final ServiceManager outer;

    DefaultConfigService(ServiceManager serviceManager, Context context, Listener listener) {
        super(context, listener);
        outer = serviceManager;
    }

    @Override
    protected final RequestSpec createConfigRequest() {
        return null;
    }
}

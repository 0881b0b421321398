/*
 * Config service whose request is a GET for /promov1/tuan/config, built by UrlBuilder with no
 * extra parameters, Priority.DISABLED and a null third argument. The context and listener go to
 * the ConfigService base, and parent holds the AppServiceProvider that created it.
 */
package com.baidu.baidulife;

import android.content.Context;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

final class PromoConfigService extends ConfigService {
	final AppServiceProvider parent;

    PromoConfigService(AppServiceProvider parent, Context context, Listener listener) {
		super(context, listener);
		this.parent = parent;
	}

	@Override
	protected final RequestSpec createConfigRequest() {
		return RequestBuilder.buildGet(UrlBuilder.build("/promov1/tuan/config", null), Priority.DISABLED, null);
	}

}

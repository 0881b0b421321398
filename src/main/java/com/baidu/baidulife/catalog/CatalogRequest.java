/*
 * Forwards catalog results to the presenter's handler as messages tagged with arg1 11: what 0
 * carries the CatalogConfig, and what 1 reports a failure with no object.
 */
package com.baidu.baidulife.catalog;

import android.os.Message;

final class CatalogRequest extends CatalogRequestCallback {

	final CatalogSelectorPresenter owner;

	private CatalogRequest(CatalogSelectorPresenter ct) {
		owner = ct;
	}

	CatalogRequest(CatalogSelectorPresenter ct, byte b) {
		this(ct);
	}

	@Override
	public final void onLoadFailed()
	{
		Message message = new Message();
		message.what = 1;
		message.arg1 = 11;
		message.obj = null;
		owner.handler.dispatchMessage(message);
		return;
	}

	@Override
	protected final void onCatalogLoaded(CatalogConfig catalogconfig)
	{
		// A null config sends no message at all.
		if(catalogconfig == null){
			return;
		} else {
			Message message = new Message();
			message.what = 0;
			message.arg1 = 11;
			message.obj = catalogconfig;
			owner.handler.dispatchMessage(message);
			return;
		}
	}
}

/*
 * Base handler for catalog requests that keeps the stored catalog file in step with the server. A
 * response with errno 0 is compared by version with the stored copy. On a match the stored copy
 * goes to onCatalogLoaded; otherwise the new config is written to the files directory and then
 * delivered. Failed requests, null results and nonzero errno end in onLoadFailed, which does
 * nothing unless overridden.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.App;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public abstract class CatalogRequestCallback implements Tagged {

	@Override
	public void onRequestStart(Request request) {

	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {

	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		onLoadFailed();
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		CatalogConfig catalogConfig = (CatalogConfig) response.getResult();
		// A null body or a nonzero errno goes to onLoadFailed.
		if (catalogConfig != null && catalogConfig.errno == 0) {
			CatalogConfig cached = (CatalogConfig) CatalogRepository.loadCached(CatalogConfig.class);
			// Equal versions, e.g. 7 and 7, reuse the stored copy and skip the write.
			if (cached != null && cached.version == catalogConfig.version) {
				onCatalogLoaded(cached);
			} else {
				File file = new File(App.getInstance().getFilesDir(), catalogConfig.getClass().getSimpleName());
				OutputStreamWriter outputStreamWriter = null;
				// Same class lock as CatalogRepository.loadCached, so the file is not read while
				// it is being rewritten.
				synchronized (catalogConfig.getClass()) {
					try {
						outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file));
						(new Gson()).toJson(catalogConfig, outputStreamWriter);
						outputStreamWriter.close();
						outputStreamWriter = null;
					} catch (Exception e2) {
						// A failed write deletes the partial file, so loadCached falls back to the
						// bundled asset next time; the new config is still delivered below.
						file.delete();
					} finally {
						if (outputStreamWriter != null) {
							try {
								outputStreamWriter.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				onCatalogLoaded(catalogConfig);
			}
		} else {
			onLoadFailed();
		}
	}

	protected abstract void onCatalogLoaded(CatalogConfig config);

	public void onLoadFailed() {
	}
}

/*
 * Fetches the catalog over the network, reads its locally stored copy, and reads sort options from
 * the shared config. requestCatalog sends the version of the stored copy, so the response handler
 * can tell whether that copy is current. loadCached prefers a file in the app's files directory
 * named after the class and falls back to a bundled asset of the same name. requestSortOptions
 * answers at once when the global config is available; otherwise it registers a one-shot listener
 * and refreshes the config.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.model.VersionResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.config.RequestListener;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;

public final class CatalogRepository {

	/**
	 * Weak link to the owner; once it is collected, sort requests and one-shot config callbacks do
	 * nothing.
	 */
	final WeakReference ownerRef;

	public CatalogRepository(Object owner) {
		ownerRef = new WeakReference(owner);
	}

	public static void requestCatalog(CatalogRequestCallback callback) {
		// Version "0" is sent when neither the files-dir copy nor the asset can be read and
		// parsed.
		CatalogConfig localData = (CatalogConfig) loadCached(CatalogConfig.class);
		{
			RequestSpec catalogRequest = RequestBuilder
					.buildPost(UrlBuilder.build("/promov1/catalog/allcatalog_tuanbai", null),
					CatalogConfig.class,
					"version", localData == null ? "0" : String.valueOf(localData.version));
			Listener mapiService = (Listener) App.getInstance().getService("mapi");
			mapiService.exec(catalogRequest, callback);
		}
	}

	// Reads the cached copy from the files dir, falling back to the bundled asset; null on I/O failure.
	static VersionResponse loadCached(Class clazz) {
		VersionResponse localData = null;
		App app = App.getInstance();
		File catalogFile = new File(app.getFilesDir(), clazz.getSimpleName());

		boolean catalogFileExists = catalogFile.exists();
		// Locks the same class object as the writer in CatalogRequestCallback, so reading and
		// rewriting the file do not interleave.
		synchronized (clazz) {
			InputStream inputStream = null;
			Reader inputStreamReader = null;
			try {
				inputStream = catalogFileExists ? new FileInputStream(catalogFile) :
						app.getAssets().open(clazz.getSimpleName());
				inputStreamReader = new InputStreamReader(inputStream);
				localData = (VersionResponse) (new Gson()).fromJson(inputStreamReader, clazz);
			} catch (Exception e) {

			} finally {
				if (inputStreamReader != null) {
					try {
						inputStreamReader.close();
					} catch (Exception e) {

					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {

					}
				}
			}
			return localData;
		}
	}

	public final void requestSortOptions(SortCallback sortCallback) {
		if (ownerRef.get() != null) {
			App app = App.getInstance();
			ConfigService config = (ConfigService) app.getService("config");
			if (config == null) {
				sortCallback.onError();
			} else {
				// When the global config is already loaded, the sort group is parsed from its
				// query_sort entry and returned synchronously.
				JsonObject jsonsort = config.getConfig("global");
				Gson gson = new Gson();
				if (jsonsort != null) {
					CatalogGroup catalogGroup = gson.fromJson(jsonsort.get("query_sort"), CatalogGroup.class);
					sortCallback.onSuccess(catalogGroup);
				} else {
					RequestListener callback = new ConfigSortCallback(this, sortCallback, gson);
					RequestListener one_shot_callback = new OneShotConfigListener(this, callback);
					config.addListener("global", one_shot_callback);
					config.refresh();
				}
			}
		}
	}
}

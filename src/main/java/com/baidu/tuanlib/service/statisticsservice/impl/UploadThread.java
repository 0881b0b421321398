/*
 * Runs the upload loop: it blocks on the service's flush signal, then sends at most one cache file
 * per request to the service URL and deletes that file once the server accepts it. A flush request
 * with no cache files is ignored, while a forced submit or close lets nextFile pack in-memory
 * records first. Failures are logged and the file stays at the head of the list for the next
 * request; the loop ends only when the closed flag is seen at the top of an iteration.
 */
package com.baidu.tuanlib.service.statisticsservice.impl;

import com.baidu.tuanlib.service.request.FormBody;
import com.baidu.tuanlib.service.request.http.ImageResponse;
import com.baidu.tuanlib.service.request.http.impl.BaseRequest;
import com.baidu.tuanlib.util.LogUtil;
import com.baidu.tuanlib.util.RequestSigner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 上传线程
 * 
 */
final class UploadThread extends Thread {
    final StatisticsService service;

    UploadThread(StatisticsService service, String name) {
        super(name);
        this.service = service;
    }

    @Override
    public final void run() {
        while (true) {
            if (service.closed) {
                return;
            }

            BufferedReader bufferedReader = null;
            try {
                int requestType = service.flushSignal.takeRequest();
                if (requestType == FlushSignal.REQUEST_NONE) {
                    continue;
                }

                int cacheCount = service.cache.cacheFileCount();
                // Every added record posts a flush, so skipping flushes while no file exists keeps
                // memory-only records back until a batch fills or a submit is forced.
                if (requestType == FlushSignal.REQUEST_FLUSH && cacheCount == 0) {
                    continue;
                }

                // get first cache file
                File cacheFile = service.cache.nextFile();
                if (cacheFile == null) {
                    continue;
                }

                InputStream inputStream = new FileInputStream(cacheFile);
                // 1MB
                if (inputStream.available() > 1048576) {
                    inputStream.close();
                    service.cache.removeFile(cacheFile);
                    LogUtil.info("statistics", "delete statistics cache file beacause it's too large");
                    continue;
                }

                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                // read cache file
                StringBuilder sb = new StringBuilder();
                String temp;
                // readLine drops the line breaks Base64.DEFAULT inserted, so the joined text is
                // one unbroken Base64 string.
                while ((temp = bufferedReader.readLine()) != null) {
                    sb.append(temp);
                }

                // add common extras
                List extraParams = null;
                // Common parameters come from the provider and are signed before logdata is
                // appended to the same list.
                if (service.extraParams != null) {
                    extraParams = service.extraParams.getItems();
                }

                if (extraParams == null) {
                    extraParams = new ArrayList();
                } else {
                    RequestSigner.sign(extraParams);
                }

                // add logs
                extraParams.add(new BasicNameValuePair("logdata", sb
                        .toString()));

                BaseRequest request =
                        new BaseRequest(service.url,
                                "POST", new FormBody(
                                extraParams));

                // response
                ImageResponse bundle = service.httpClient.execSync(request);
                JSONObject result = new JSONObject(new String((byte[]) bundle.getResult()));
                // optInt gives 0 when errno is absent, so a 2xx reply without errno counts as
                // success; only then is the file deleted.
                int errno = result.optInt("errno");
                if ((bundle.getStatusCode() / 100 == 2)
                         && errno == 0){
                    service.cache.removeFile(cacheFile);
                    LogUtil.info("statistics", "upload finished [mem:"
                            + service.cache.pendingCount() + ", file:"
                            + service.cache.cacheFileCount() + ", name:"
                            + cacheFile.getName() + "]");
                } else {
                    LogUtil.warn("statistics", "upload failed [result:" + result + "]");
                }

                // I'm done. Good bye.
                if (requestType == FlushSignal.REQUEST_CLOSE && service.closed) {
                    LogUtil.info("statistics", "statistics service closed");
                }
            } catch (InterruptedException ex) {
                // cancelled, ignore.
            } catch (Exception ex) {
                LogUtil.info("statistics", "", ex);
            } finally {
                // Closing the reader also closes the file stream it wraps.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        }
    }
}

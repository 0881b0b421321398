/*
 * File cache for image bytes in the "image" folder of the app cache dir, split into subfolder 1 or
 * 2 by request type, with one file per URL. Lookups run synchronously inside exec: hits call back
 * at once, and misses are posted to a FailureHandler on the looper given at construction. Reads,
 * writes, touches and trims share the instance lock. A file's modification time serves as its
 * last-access time, and trim uses it to decide which files to keep.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.basic.BasicResponse;
import com.baidu.tuanlib.service.request.cache.ImageCacheService;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.service.request.store.CacheFiles;
import com.baidu.tuanlib.util.LogUtil;

/**
 * 图片的文件缓存，按类型(CacheRequest的mode)分目录，可按最近访问时间裁剪
 */
public final class TrimmableCache implements ImageCacheService {
    /**
     * Holds the requests whose lookup is still live. abort removes the entry, which suppresses the
     * hit callback in exec.
     */
    final Map listeners = new ConcurrentHashMap();
    private final File dir;
    private final FailureHandler failureHandler;

    TrimmableCache(Context context, Looper looper) {
        dir = new File(context.getCacheDir(), "image");
        failureHandler = new FailureHandler(this, looper);
    }

    private static int typeOf(Request request) {
        // Only a CacheRequest in mode 2 uses folder 2. Every other request, including those that
        // are not CacheRequests, uses folder 1.
        return request instanceof CacheRequest && ((CacheRequest) request).getMode() == 2 ? 2 : 1;
    }

    private File fileOf(Request request) {
        // The request must be an ImageRequest because its URL selects the file.
        return CacheFiles.fileOf(new File(dir, String.valueOf(typeOf(request))), ((ImageRequest) request).getUrl());
    }

    @Override
    public final void exec(Request request, RequestCallback callback) {
        // The callback is registered before the read, so an abort from another thread during the
        // read is seen by the remove below.
        listeners.put(request, callback);
        Response response = execSync(request);
        if (response.getResult() != null) {
            // A null result from remove means abort ran in the meantime, so no callback is made.
            if (listeners.remove(request) != null) {
                callback.onRequestFinish(request, response);
            }
        } else {
            // A miss is handled asynchronously by posting message 0 with the request. The listener
            // entry stays in place.
            failureHandler.sendMessage(failureHandler.obtainMessage(0, request));
        }
    }

    @Override
    public final void abort(Request request, RequestCallback callback, boolean mayInterrupt) {
        listeners.remove(request);
    }

    @Override
    public final synchronized Response execSync(Request request) {
        File file = fileOf(request);
        // A missing file, or a directory at that path, counts as not cached.
        if (!file.isFile()) {
            return createFailureResponse(request);
        }
        try {
            // Read errors are treated as a miss.
            return CacheFiles.read(file);
        } catch (IOException e) {
            return createFailureResponse(request);
        }
    }

    final Response createFailureResponse(Request request) {
        // Has a null result, status 0 and a -1 tag, so isSuccess is false.
        return new BasicResponse(null, "not cached");
    }

    final synchronized void touch(Request request, long time) {
        // Setting the modification time marks an access, and trim keeps the files touched most
        // recently.
        fileOf(request).setLastModified(time);
    }

    final synchronized void put(Request request, byte[] data, long time) {
        File file = fileOf(request);
        try {
            CacheFiles.write(file, data, time);
        } catch (IOException e) {
            // Write failures are only logged; the caller is not told.
            LogUtil.warn("image", "fail to write " + file, e);
        }
    }

    /**
     * 只保留该类型最近访问的limit个，返回删除的个数
     */
    final synchronized int trim(int type, int limit) {
        // A missing folder makes listFiles return null, and trim then returns 0. A folder holding
        // at most limit files also returns 0.
        File[] files = new File(dir, String.valueOf(type)).listFiles();
        if (files == null || files.length <= limit) {
            return 0;
        }
        Arrays.sort(files, new LastModifiedComparator());
        int deleted = 0;
        // For example, with 5 files and a limit of 3, indexes 3 and 4 (the two oldest files) are
        // deleted. The count includes only deletes that succeed.
        for (int i = limit; i < files.length; i++) {
            if (files[i].delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}

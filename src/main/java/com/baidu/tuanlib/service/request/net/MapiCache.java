/*
 * File cache for mapi response bytes in the "mapi" folder of the app cache dir, with one file per
 * URL via CacheFiles. An entry's age is measured from its file's modification time: get compares
 * it with a lifetime the caller passes in, and trim deletes files that are too old. All three
 * methods share the instance lock.
 */
package com.baidu.tuanlib.service.request.net;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import com.baidu.tuanlib.service.request.store.CacheFiles;
import com.baidu.tuanlib.service.request.store.CacheResponse;
import com.baidu.tuanlib.util.LogUtil;

/**
 * mapi的文件缓存，以url为键
 */
public final class MapiCache {
    private final File dir;

    MapiCache(Context context) {
        dir = new File(context.getCacheDir(), "mapi");
    }

    public final synchronized void store(String url, byte[] data, long time) {
        try {
            // Failures are logged and swallowed, so a failed store only leads to a later miss.
            CacheFiles.write(CacheFiles.fileOf(dir, url), data, time);
        } catch (IOException e) {
            LogUtil.warn("mapi", "fail to store cache of " + url, e);
        }
    }

    final synchronized CacheResponse get(String url, long lifetime) {
        File file = CacheFiles.fileOf(dir, url);
        // For example, with a lifetime of 60000 ms and a file written 90 s ago, the age is 90000,
        // which is over the limit, so get returns null. A lifetime of Long.MAX_VALUE never
        // expires.
        long age = System.currentTimeMillis() - file.lastModified();
        if (!file.isFile() || age > lifetime) {
            return null;
        }
        try {
            return CacheFiles.read(file);
        } catch (IOException e) {
            // An unreadable file is treated as a miss.
            return null;
        }
    }

    /**
     * Deletes every file older than lifetime and ignores failed deletes.
     */
    final synchronized void trim(long lifetime) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (System.currentTimeMillis() - file.lastModified() > lifetime) {
                    file.delete();
                }
            }
        }
    }
}

package com.baidu.tuanlib.service.request.net;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import com.baidu.tuanlib.service.request.RequestSpec;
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

    private File fileOf(RequestSpec request) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(request.getUrl().getBytes("UTF-8"));
            return new File(dir, new BigInteger(1, digest).toString(16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public final synchronized void store(RequestSpec request, byte[] data, long time) {
        File file = fileOf(request);
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            file.setLastModified(time);
        } catch (IOException e) {
            LogUtil.warn("mapi", "fail to store cache of " + request.getUrl(), e);
        }
    }

    final synchronized CacheResponse get(RequestSpec request, long lifetime) {
        File file = fileOf(request);
        long age = System.currentTimeMillis() - file.lastModified();
        if (!file.isFile() || age > lifetime) {
            return null;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int n = 0;
                while (n < data.length) {
                    n += in.read(data, n, data.length - n);
                }
            } finally {
                in.close();
            }
            return new CacheResponse(data, file.lastModified());
        } catch (IOException e) {
            return null;
        }
    }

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

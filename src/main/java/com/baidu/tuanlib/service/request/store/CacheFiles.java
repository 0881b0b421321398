/*
 * Stores and loads cache entries keyed by URL. fileOf maps a URL to a file in a directory, write
 * stores bytes and sets the file's modified time, and read returns the bytes with that time as a
 * CacheResponse.
 */
package com.baidu.tuanlib.service.request.store;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 以url为键的缓存文件：文件名为url的MD5，文件的修改时间即写入缓存的时间
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    public static File fileOf(File dir, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and hex drops leading zeros, so a name
            // can be shorter than 32 characters.
            return new File(dir, new BigInteger(1, digest).toString(16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static CacheResponse read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            // A read may return fewer bytes than asked for, so this loops until the buffer is full
            // and throws EOFException if the file ends early.
            for (int n = 0, r; n < data.length; n += r) {
                r = in.read(data, n, data.length - n);
                if (r < 0) {
                    throw new EOFException(file.getPath());
                }
            }
        } finally {
            in.close();
        }
        return new CacheResponse(data, file.lastModified());
    }

    public static void write(File file, byte[] data, long time) throws IOException {
        // Creates any missing parent directories so the stream can open.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        file.setLastModified(time);
    }
}

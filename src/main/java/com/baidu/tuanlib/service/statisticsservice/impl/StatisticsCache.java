/*
 * Buffers statistics records in memory and packs them in batches into encrypted files under the
 * app's files directory, keeping a name-sorted list of those files for upload. Records go into a
 * list guarded by its own monitor; once it holds 20 entries, the next add turns them into one
 * file, and nextFile can pack a partial batch on demand. Each file holds Base64 text of the Triple
 * DES encrypted Gson JSON of a suite, and files leave the list only through removeFile.
 */
package com.baidu.tuanlib.service.statisticsservice.impl;

import android.content.Context;
import android.util.Base64;

import com.baidu.tuanlib.service.statisticsservice.bean.StatData;
import com.baidu.tuanlib.service.statisticsservice.bean.StatDataSuite;
import com.baidu.tuanlib.util.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 统计日志缓存辅助类 
 * 
 */
public class StatisticsCache {

    // 统计DES密钥
    private static final byte[] desKey = "PLACEHOLDER_DESEDE_KEY_0".getBytes();

    /**
     * 待打包的合法的数据
     */
    private List pendingData = new ArrayList();
    /**
     * 待上传的缓存文件列表
     */
    private List cacheFiles = new ArrayList();

    private Context context;

    /**
     * 内存中待打包数据的最大条数, 达到后打包写入一个缓存文件
     */
    private final int maxFiles;

    /**
     * 构造
     */
    public StatisticsCache(Context context) {
        this.context = context;
        // This value is the batch size: addData packs the in-memory list into one file once it
        // holds 20 records.
        this.maxFiles = 20;

        try {
            // Reloads files already on disk so they are uploaded first; sorting by name orders the
            // millisecond timestamps used as names while they have the same number of digits.
            File[] files = getCacheDir().listFiles();
            if (files != null) {
                Collections.addAll(cacheFiles, files);
                Collections.sort(cacheFiles, new FileNameComparator(this));
            }
        } catch (Exception ex) {
            LogUtil.error("statistics", "fail to initialize statistics cache helper", ex);
        }
    }

    private boolean saveSuite(StatDataSuite suite) {
        // Two saves in the same millisecond get the same name, and the second fails at the exists
        // check below.
        return saveSuiteNamed(suite, String.valueOf(System.currentTimeMillis()));
    }

    private boolean saveSuiteNamed(StatDataSuite suite, String filename) {
        if (suite == null) {
            return false;
        }

        OutputStream outputStream = null;
        Writer writer = null;
        File file = null;
        try {
            file = new File(getCacheDir(), filename);
            // An existing file is never overwritten; returning false makes the caller roll the
            // records back into memory.
            if (file.exists()) {
                return false;
            }

            if (!file.createNewFile()) {
                return false;
            }

            outputStream = new FileOutputStream(file);
            writer = new java.io.OutputStreamWriter(outputStream);

            // The suite becomes JSON, its default-charset bytes are encrypted with Triple DES in
            // ECB mode with PKCS5 padding, and the result is Base64 encoded.
            String source = new Gson().toJson(suite);

            byte[] output = source.getBytes();
            byte[] keyData = desKey;

            Cipher cipher;
            cipher = Cipher.getInstance("DESede/ECB/" + "PKCS5Padding");
            DESedeKeySpec desKeySpec = new DESedeKeySpec(keyData);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(desKeySpec);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            if ("PKCS5Padding".equals("Nopadding")) {
                // Not using padding
                int block = 8;
                int padlen = block - output.length % block;
                boolean needpad = block != padlen || output.length == 0;

                if (needpad) {
                    byte[] tmp = new byte[output.length + padlen];
                    System.arraycopy(output, 0, tmp, 0, output.length);
                    Arrays.fill(tmp, output.length, tmp.length, (byte) 0);
                    output = tmp;
                }
            }

            byte encryptedData[] = cipher.doFinal(output);

            // Flag 0 is Base64.DEFAULT, which inserts line breaks; the upload thread joins the
            // lines back without separators before sending.
            byte[] bytes = Base64.encode(encryptedData, 0);
            outputStream.write(bytes, 0, bytes.length);

            cacheFiles.add(file);
        } catch (Exception ex) {
            LogUtil.error("statistics", "fail to save statistics suite", ex);
            // The partial file is deleted so no half-written file stays on disk for a later load.
            if (file != null) {
                file.delete();
            }
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                // ignore
            }
        }
        return true;
    }

    private File getCacheDir() {
        File file = new File(context.getFilesDir(), "statistics");
        if (!file.isDirectory()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * @return Pending logs.
     */
    public final int addData(StatData data) {
        int pendingCount = 0;
        synchronized (pendingData) {
            // Example: with 19 records held the 20th is appended; with 20 held, the next call
            // packs those 20 into a file and keeps only the new record, returning 1.
            if (pendingData.size() < maxFiles) {
                pendingData.add(data);
            } else { // Pending data has reached max count, pack it into a cache file
                StatDataSuite suite = drainSuite();
                // On a failed save the records are reinserted at index 0 from last to first,
                // restoring their order ahead of the new one: [a,b,c] goes in as c, then b,c, then
                // a,b,c.
                if (suite != null && !saveSuite(suite)) {
                    for (int i = suite.logdata.length - 1; i >= 0; i--) {
                        StatData d = suite.logdata[i];
                        pendingData.add(0, d);
                    }

                    if (LogUtil.isLoggable(5)) {
                        LogUtil.warn("statistics", "fail to save suite, rollback [suite:" + suite
                                + "]");
                    }
                }
                pendingData.add(data);
            }

            pendingCount = pendingData.size();
        }

        return pendingCount;
    }

    /**
     * Callers must hold the pendingData monitor because the list is copied and cleared in two
     * steps; null on an empty buffer lets callers skip saving.
     */
    protected StatDataSuite drainSuite() {
        if (pendingData.isEmpty()) {
            return null;
        }

        StatDataSuite suite = new StatDataSuite();
        StatData[] stats = (StatData[]) pendingData.toArray(new StatData[0]);
        suite.logdata = stats;
        pendingData.clear();

        LogUtil.info("statistics", "finish pack [size:" + suite.logdata.length + "] ");

        return suite;
    }

    /**
     * Matches by name, not identity. An entry missing from disk stays listed and false is
     * returned; removing inside the loop works only because the method returns right after.
     */
    public final boolean removeFile(File file) {

        for (File file2 : (List<File>) cacheFiles) {
            if (file.getName().equals(file2.getName())) {
                if (file2.exists()) {
                    cacheFiles.remove(file2);
                    return file2.delete();
                }
                break;
            }
        }
        return false;
    }

    public final int pendingCount() {
        int size = 0;
        synchronized (pendingData) {
            size = pendingData.size();
        }
        return size;
    }

    public final int cacheFileCount() {
        return cacheFiles.size();
    }

    /**
     * Returns the first file in name order without removing it, so a failed upload leaves it at
     * the head to retry. With no files listed it first packs the in-memory records into a new
     * file; it returns null if memory was empty or the save failed.
     */
    public final File nextFile() {
        if (cacheFiles.isEmpty()) {
            synchronized (pendingData) {
                StatDataSuite suite = drainSuite();
                if (suite != null && !saveSuite(suite)) {
                    for (int i = suite.logdata.length - 1; i >= 0; i--) {
                        StatData d = suite.logdata[i];
                        pendingData.add(0, d);
                    }
                    if (LogUtil.isLoggable(5)) {
                        LogUtil.warn("statistics", "fail to save suite, rollback [suite:" + suite
                                + "]");
                    }

                    return null;
                }

                if (cacheFiles.isEmpty()) {
                    return null;
                }
            }
        }

        return (File) cacheFiles.get(0);
    }
}

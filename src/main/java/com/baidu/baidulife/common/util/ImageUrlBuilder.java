/*
 * Static helpers for adding size and quality parameters to image URLs, joining strings, and
 * copying an asset into a file.
 */
package com.baidu.baidulife.common.util;

import com.baidu.baidulife.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUrlBuilder {
    private ImageUrlBuilder() {
    }

    /**
     * 按显示大小和质量取图片的地址
     */
    public static String build(String url, int width, int height, int quality) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + width + "x" + height + "&quality=" + quality;
    }

    /**
     * Concatenates with no separator; a null element appends "null".
     */
    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 把assets下的文件复制到path
     */
    public static void copyAsset(String name, String path) throws IOException {
        File file = new File(path);
        // Creates any missing parent directories; an existing file at path is overwritten.
        file.getParentFile().mkdirs();
        InputStream in = App.getInstance().getAssets().open(name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Runs whether or not the copy succeeded.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}

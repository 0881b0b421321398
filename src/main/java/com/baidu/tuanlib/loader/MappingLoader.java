/*
 * Reads the urlmapping.txt asset as UTF-8 text and parses it with Gson into a MappingSpec, which
 * getMapping caches after the first successful load. An IOException is logged and gives null, and
 * since the cached field then stays null, the next getMapping call tries the load again.
 */
package com.baidu.tuanlib.loader;

import android.content.Context;

import com.baidu.tuanlib.loader.bean.MappingSpec;
import com.baidu.tuanlib.util.LogUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MappingLoader {
    private static final String TAG = MappingLoader.class.getSimpleName();

    private final Context context;
    private MappingSpec mapping;

    public MappingLoader(Context context) {
        this.context = context;
    }

    protected MappingSpec loadMapping() {
        MappingSpec mappingSpec = null;
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;

        try {
            inStream = context.getResources().getAssets().open("urlmapping.txt");
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Copies the asset in 1024-byte chunks until read returns -1 at end of stream.
            while (true) {
                length = inStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outStream.write(buffer, 0, length);
            }

            String value = new String(outStream.toByteArray(), "UTF-8");
            mappingSpec = new Gson().fromJson(value, MappingSpec.class);
        } catch (IOException e) {
            LogUtil.logException(TAG, "read mapping failed", e);
        } finally {
            // Any exception while closing is swallowed, including the case where open failed and
            // inStream is still null.
            try {
                inStream.close();
                outStream.close();
            } catch (Exception e) {
            }
        }

        return mappingSpec;
    }

    /**
     * Loads lazily on the first call; later calls return the same instance until a load has
     * produced a non-null result.
     */
    public final MappingSpec getMapping() {
        if (mapping == null) {
            mapping = loadMapping();
        }
        return mapping;
    }

}

/*
 * Stand-in for the native barcode engine (com.baidu.barcodereco.engine.BarcodeRecoEngine): zxing
 * decodes the frame. decode() answers the text of the code found, as UTF-8 bytes, or null.
 */
package com.baidu.barcodereco.engine;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.Charset;

public final class BarcodeRecoEngine {

    private BarcodeRecoEngine() {
    }

    public static byte[] decode(int[] argb, int width, int height) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, argb)));
        try {
            return new MultiFormatReader().decode(bitmap).getText().getBytes(Charset.forName("UTF-8"));
        } catch (NotFoundException e) {
            return null;
        }
    }
}

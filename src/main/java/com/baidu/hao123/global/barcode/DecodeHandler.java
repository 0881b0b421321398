/*
 * Runs barcode decoding on a looper thread. Message 4 carries a preview frame, with its width in
 * arg1 and height in arg2; the handler copies the camera manager's preview framing rectangle into
 * a grey ARGB buffer, passes it to BarcodeRecoEngine and picks a text decoding for the returned
 * bytes. On success it sends message 3 with a Result to the activity's handler, and on failure
 * message 2. Message 5 clears the running flag and quits the looper, after which every message is
 * ignored. The pixel buffer is sized on first use and reused for later frames.
 */
package com.baidu.hao123.global.barcode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.baidulife.common.util.Logger2;
import com.baidu.barcodereco.engine.BarcodeRecoEngine;

import java.io.UnsupportedEncodingException;

final class DecodeHandler extends Handler
{
    private boolean running;
    private final CaptureActivity activity;

    DecodeHandler(CaptureActivity captureactivity)
    {
        running = true;
        activity = captureactivity;
    }

	/**
	 * Copies the rect region of the source, row by row, into outputRgb packed at rectW ints per
	 * row. Each source byte becomes an opaque grey pixel. pitch is the source row length, and
	 * outputRgb must hold at least rect.width() * rect.height() ints.
	 */
	public static void cropPixels4(byte[] source, int pitch, int sourceTotalHeight, Rect rect, int[] outputRgb) {
		int rectW = rect.width();
		int rectH = rect.height();
		int srcOffset = rect.top * pitch + rect.left;
		for (int i = 0; i < rectH ; i++) {
			int strideRgb = i * rectW;
			for (int j = 0; j < rectW; j++) {
				// The & 0xFF keeps bytes above 127 positive, and multiplying by 0x10101 copies the
				// byte into three channels. For example, 0x80 gives 0x808080, and the OR makes it
				// 0xFF808080.
				int value = source[srcOffset + j] & 0xFF;
				// 亮度值复制到R、G、B三个分量，Alpha为0xFF
				outputRgb[strideRgb + j] = 0xFF000000 | (value * 0x10101);
			}
			// Step a full source row, not rectW, because the crop is narrower than the frame.
			srcOffset += pitch;
		}
	}

    /**
     * Times the decode and posts the outcome to the activity's handler. If that handler is null,
     * the result is dropped without notice.
     */
    private void decode(byte[] data, int width, int height) {
        final long start = System.currentTimeMillis();
        Result obj = decodeYUV(data, width, height, activity
                .getCameraManager().getFramingRectInPreview());
        Handler handler = activity.getHandler();
        if (obj != null) {
            final long end = System.currentTimeMillis();
            Logger2.debug(TAG, "Found barcode in " + (end - start) + " ms");
            if (handler != null) {
                Message message = Message.obtain(handler, 3, obj);
                message.sendToTarget();
            }
        } else if (handler != null) {
            Message message = Message.obtain(handler, 2);
            message.sendToTarget();
        }
    }

    /**
     * Returns null when rect is null or the engine yields no bytes. Otherwise it returns the text
     * chosen by getEncodedString together with the raw bytes.
     */
    private Result decodeYUV(byte[] bs, int width, int sourceTotalHeight,
            Rect rect) {
        Result barcodeRecoResult = null;
        if (rect != null) {
            int rectW = rect.width();
            int rectH = rect.height();
            // Allocated once from the first rect seen and then reused on every frame.
            if (mPixels == null) {
                mPixels = new int[rectW * rectH];
            }
            cropPixels4(bs, width, sourceTotalHeight, rect, mPixels);
            if (mPixels != null && mPixels.length > 0 && width > 0
                    && sourceTotalHeight > 0) {
                byte[] byteArray = BarcodeRecoEngine.decode(mPixels, rectW,
                        rectH);
                if (byteArray != null && byteArray.length > 0) {
                    String encodedString = getEncodedString(byteArray);
                    barcodeRecoResult = new Result(encodedString, byteArray);

                }
            }
        }
        return barcodeRecoResult;
    }

    /**
     * Decodes the bytes as both GBK and UTF-8, re-encodes each string to GBK and counts suspicious
     * bytes in it. The string with fewer suspicious bytes wins. It then trims the text and strips
     * carriage returns, and on any exception it falls back to the platform default charset.
     */
    private String getEncodedString(byte byteArray[]) {
        String encodedString = null;
        if (byteArray == null) {
            encodedString = null;
        } else {
            try {
                String stringGbk = new String(byteArray, "GBK");
                encodedString = new String(byteArray, "UTF-8");

                int iGbkEncoding = 0, iUtf8Encoding = 0;
                // 统计可疑字节数：高位首字节、控制字符以及'?'
                byte[] encode = stringGbk.getBytes("GBK");
                for (int i = 0; i < encode.length; i++) {
                    int iValue = encode[i] & 0xFF;
                    if (iValue > 0xA0) {
                        if (iValue > 0xD7) {
                            iGbkEncoding++;
                        }
                        // A byte above 0xA0 is taken as the lead byte of a two-byte GBK character,
                        // so its trail byte is skipped. Only a lead byte above 0xD7 is counted as
                        // suspicious. For example, 0xB0 0xA1 adds nothing, while 0xE0 plus a trail
                        // byte adds one.
                        i++;
                    } else {
                        if ((iValue < 0x20) || (iValue == 0x3F)) {
                            iGbkEncoding++;
                        }
                    }
                }

                encode = encodedString.getBytes("GBK");
                for (int i = 0; i < encode.length; i++) {
                    int iValue = encode[i] & 0xFF;
                    if (iValue > 0xA0) {
                        if (iValue > 0xD7) {
                            iUtf8Encoding++;
                        }
                        i++;
                    } else {
                        if ((iValue < 0x20) || (iValue == 0x3F)) {
                            iUtf8Encoding++;
                        }
                    }
                }

                // A tie keeps the UTF-8 reading.
                if (iGbkEncoding < iUtf8Encoding) {
                    encodedString = stringGbk;
                }

                encodedString = encodedString.trim();
                encodedString = encodedString.replace("\r", "");

            } catch (UnsupportedEncodingException e) {
                encodedString = null;
                e.printStackTrace();
            } catch (Exception e) {
                encodedString = null;
                e.printStackTrace();
            }

            if (null == encodedString) {
                encodedString = new String(byteArray);
            }
        }
        return encodedString;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once message 5 has cleared running, all later messages, including queued frames, are
        // dropped.
        if (running) {
            switch (message.what) {
            case 4:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;

            case 5:
                running = false;
                // Quits the looper of the thread running this handler, which ends that thread's
                // Looper.loop().
                Looper.myLooper().quit();
                break;
            }
        }
    }

    private int[] mPixels;

    private final static String TAG = DecodeHandler.class.getSimpleName();
    

}

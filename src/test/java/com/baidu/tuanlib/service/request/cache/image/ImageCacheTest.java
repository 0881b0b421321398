/*
 * Loads images through the "image" service's ImageCache from a local server and checks decoding,
 * caching and failures. A 4x3 red PNG is served, loaded through the load helper and checked for
 * size and colour. After the cache is seen to hold the image, a second load must not reach the
 * server. A non-image body and a missing path must each end in a single failed event.
 */
package com.baidu.tuanlib.service.request.cache.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.tuanlib.LocalServer;
import com.baidu.tuanlib.RecordingCallback;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.app.ServiceManager;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
    /**
     * Starts the request with CacheRequest(url, 1) and idles the main looper until a finish or
     * failed event arrives, or 10 s pass.
     */
    private static RecordingCallback load(ImageCache images, String url) throws Exception {
        final RecordingCallback callback = new RecordingCallback();
        images.exec(new CacheRequest(url, 1), callback);
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return callback.done();
            }
        });
        return callback;
    }

    @Test
    public void fetchesDecodesAndCachesImages() throws Exception {
        // A 4x3 bitmap filled red and encoded as lossless PNG, so pixel (1, 1) decodes back to
        // exactly Color.RED.
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        final LocalServer server = new LocalServer();
        server.answer("/red.png", 200, png.toByteArray());
        server.answer("/text", 200, "not an image");
        final ImageCache images = (ImageCache) new ServiceManager(RuntimeEnvironment.getApplication())
                .getService("image");

        RecordingCallback first = load(images, server.url("/red.png"));
        // The first event must be finish; a start event, if any, would have to come after it.
        assertEquals("finish", first.events.get(0));
        Bitmap bitmap = (Bitmap) first.response.getResult();
        assertEquals(4, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(1, 1));

        // Waits until the cache itself returns a result for the URL, so the next load can be
        // served from it.
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return images.getCache().execSync(new CacheRequest(server.url("/red.png"), 1)).getResult() != null;
            }
        });
        assertTrue(load(images, server.url("/red.png")).response.getResult() instanceof Bitmap);
        // Still one server request after two loads of the same URL.
        assertEquals(1, server.requests.size());

        assertEquals("[failed]", load(images, server.url("/text")).events.toString());
        // /missing has no answer, so the server returns 404 with no body.
        assertEquals("[failed]", load(images, server.url("/missing")).events.toString());
        server.stop();
    }
}

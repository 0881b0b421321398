/*
 * Runs requests through the "mapi" service against a local server that setUp creates anew for each
 * test and tearDown stops. The run helper executes a RequestSpec with a RecordingCallback and
 * awaits its ending event. The tests cover parsing into a response class, PERSISTENT caching,
 * RIVAL network-first fallback, failing statuses and bodies, and an abort while the server holds
 * its reply. The cache checks wait until a "mapi" directory exists under the app's cache dir
 * before the repeat request.
 */
package com.baidu.tuanlib.service.request.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.tuanlib.LocalServer;
import com.baidu.tuanlib.RecordingCallback;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.app.ServiceManager;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class MapiServiceTest {
    /**
     * JSON fields fill these by name; in the first test "price" arrives as the string "58" and
     * must read as 58.
     */
    public static class Deal {
        public int errno;
        public String title;
        public int price;
    }

    private LocalServer server;
    private Listener mapi;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        mapi = (Listener) new ServiceManager(RuntimeEnvironment.getApplication()).getService("mapi");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns once the callback reports finish or failed, or after 10 s.
     */
    private RecordingCallback run(RequestSpec spec) throws Exception {
        final RecordingCallback callback = new RecordingCallback();
        mapi.exec(spec, callback);
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return callback.done();
            }
        });
        return callback;
    }

    @Test
    public void parsesTheBodyIntoTheResponseClassAndServesPersistentOnesFromCache() throws Exception {
        server.answer("/deal", 200, "{\"errno\":0,\"title\":\"烤鸭\",\"price\":\"58\"}");
        // The trailing "id", "7" become query parameters, sent as "/deal?&id=7".
        RecordingCallback callback = run(RequestBuilder.buildGet(server.url("/deal"), Priority.PERSISTENT, Deal.class,
                "id", "7"));
        assertEquals("[start, finish]", callback.events.toString());
        Deal deal = (Deal) callback.response.getResult();
        assertEquals("烤鸭", deal.title);
        assertEquals(58, deal.price);
        // The response's tag code is 0 for this body, whose errno is 0.
        assertEquals(0, ((ApiResponse) callback.response).getTag().getCode());
        assertTrue(server.requests.get(0).startsWith("GET /deal?&id=7"));

        // The server now answers differently, so a repeat that returns the old title and makes no
        // new request must come from the cache.
        server.answer("/deal", 200, "{\"errno\":0,\"title\":\"changed\"}");
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "mapi").list() != null;
            }
        });
        Deal again = (Deal) run(RequestBuilder.buildGet(server.url("/deal"), Priority.PERSISTENT, Deal.class, "id", "7"))
                .response.getResult();
        assertEquals("烤鸭", again.title);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void rivalAsksTheNetworkFirstAndFallsBackToTheCacheWhenItFails() throws Exception {
        server.answer("/home", 200, "{\"errno\":0,\"title\":\"烤鸭\"}");
        // The first RIVAL request goes to the network and leaves its result in the cache.
        run(RequestBuilder.buildGet(server.url("/home"), Priority.RIVAL, Deal.class));
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "mapi").list() != null;
            }
        });
        // With the server answering 503, a RIVAL request still finishes, with the cached title.
        server.answer("/home", 503, "busy");
        RecordingCallback offline = run(RequestBuilder.buildGet(server.url("/home"), Priority.RIVAL, Deal.class));
        assertEquals("[start, finish]", offline.events.toString());
        assertEquals("烤鸭", ((Deal) offline.response.getResult()).title);
        server.answer("/home", 200, "{\"errno\":0,\"title\":\"changed\"}");
        // Once the server answers 200 again, the network result wins over the cached one.
        assertEquals("changed", ((Deal) run(RequestBuilder.buildGet(server.url("/home"), Priority.RIVAL, Deal.class))
                .response.getResult()).title);
    }

    @Test
    public void failingStatusAndBadBodyReachOnRequestFailed() throws Exception {
        server.answer("/down", 503, "busy");
        server.answer("/bad", 200, "{not json");
        // A 503 fails the request even with Priority.DISABLED.
        assertEquals("[start, failed]", run(RequestBuilder.buildGet(server.url("/down"), Priority.DISABLED, Deal.class))
                .events.toString());
        // A 200 with a body that does not parse also fails. buildPost sends "a", "1" as the form
        // body "a=1", recorded as the second request.
        RecordingCallback bad = run(RequestBuilder.buildPost(server.url("/bad"), Deal.class, "a", "1"));
        assertEquals("[start, failed]", bad.events.toString());
        assertEquals("POST /bad a=1", server.requests.get(1));
    }

    @Test
    public void abortedRequestCallsBackNothing() throws Exception {
        server.answer("/slow", 200, "{\"errno\":0}");
        // The server records the request and then blocks before answering until the latch is
        // counted down.
        server.hold = new CountDownLatch(1);
        RequestSpec spec = RequestBuilder.buildGet(server.url("/slow"), Priority.DISABLED, Deal.class);
        RecordingCallback callback = new RecordingCallback();
        mapi.exec(spec, callback);
        // Waits up to about 5 s for the request to reach the server, so the abort hits a request
        // in flight.
        for (int i = 0; i < 500 && server.requests.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Aborted before the server answers; the server is released afterwards and sends its 200.
        mapi.abort(spec, callback, true);
        server.hold.countDown();
        // The sleep and idle give any late callback the chance to run; none may, not even start,
        // so the list stays empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", callback.events.toString());
    }
}

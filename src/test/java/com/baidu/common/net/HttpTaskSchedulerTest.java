/*
 * Sends a GET to a local server through NetContext's task scheduler and records which listener
 * callbacks the request fires. The adapter builds the request, and the listener turns each
 * callback into a string. LocalServer.await idles the main looper until two events exist or 10 s
 * pass. The test then expects exactly a start followed by a 200 finish.
 */
package com.baidu.common.net;

import static org.junit.Assert.assertEquals;

import com.baidu.tuanlib.LocalServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskSchedulerTest {
    @Test
    public void runsATaskAndReportsItsResponse() throws Exception {
        LocalServer server = new LocalServer();
        server.answer("/ping", 200, "pong");
        final String url = server.url("/ping");
        RequestAdapter adapter = new RequestAdapter() {
            public HttpUriRequest getHttpUriRequest() {
                // Built on each call from the final url captured from the server.
                return new HttpGet(url);
            }
        };
        // A copy-on-write list, so callbacks can add entries while the waiting loop reads the
        // size.
        final List<String> events = new CopyOnWriteArrayList<String>();
        adapter.addTaskListener(new ITaskListener() {
            public void onCancel(RequestAdapter request) {
                events.add("cancel");
            }

            public void onException(RequestAdapter request, Exception exception) {
                events.add("exception");
            }

            public void onFinish(RequestAdapter request, HttpResponse response) {
                events.add("finish " + response.getStatusLine().getStatusCode());
            }

            public void onStart(RequestAdapter request) {
                events.add("start");
            }

            public void onTimeout(RequestAdapter request) {
                events.add("timeout");
            }

            // Update callbacks are left out of events, so data chunks cannot change the expected
            // list.
            public void onUpdate(RequestAdapter request, HttpResponse response, byte[] data) {
            }
        });
        new NetContext(RuntimeEnvironment.getApplication()).getTaskScheduler().asyncConnect(adapter);
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return events.size() >= 2;
            }
        });
        // Any cancel, timeout or exception event, or a different order, would make this string
        // differ.
        assertEquals("[start, finish 200]", events.toString());
        server.stop();
    }
}

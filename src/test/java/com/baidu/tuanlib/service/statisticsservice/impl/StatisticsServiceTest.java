/*
 * Drives StatisticsService through a small subclass against a LocalServer, polling the service's
 * cache until it reaches the expected counts before asserting. The first test uploads one pending
 * record and then checks what was posted and that no cache file is left. The second logs 21
 * records without uploading and expects one cache file and one pending record.
 */
package com.baidu.tuanlib.service.statisticsservice.impl;

import static org.junit.Assert.assertTrue;

import com.baidu.tuanlib.LocalServer;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.statisticsservice.bean.StatData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class StatisticsServiceTest {
    /**
     * Supplies the one extra form pair, cuid=abc, which the upload test expects at the head of the
     * posted body.
     */
    static final class Items implements ItemProvider {
        public List getItems() {
            List items = new ArrayList();
            items.add(new BasicNameValuePair("cuid", "abc"));
            return items;
        }
    }

    /**
     * Keeps only the event name, as actionID, and ignores the id, duration and extras, so each log
     * call enqueues one bare record.
     */
    static final class Logger extends StatisticsService {
        Logger(String url) {
            super(RuntimeEnvironment.getApplication(), url, new Items());
        }

        @Override
        public void log(String id, String event, long duration, Map extras) {
            StatData data = new StatData();
            data.actionID = event;
            enqueue(data);
        }
    }

    @Test
    public void uploadPostsTheSignedFormAndDropsTheSentFile() throws Exception {
        final LocalServer server = new LocalServer();
        server.answer("/log", 200, "{\"errno\":0}");
        final Logger logger = new Logger(server.url("/log"));
        logger.log("home", "open", 0, null);
        // Polls instead of asserting at once, because the record does not have to reach the cache
        // on this thread.
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return logger.cache.pendingCount() == 1;
            }
        });
        // The upload is asked for only after the pending record is seen; the wait below needs both
        // a request at the server and no cache file left.
        logger.requestUpload();
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return !server.requests.isEmpty() && logger.cache.cacheFileCount() == 0;
            }
        });
        String post = server.requests.get(0);
        assertTrue(post, post.startsWith("POST /log cuid=abc&sysSign=&logdata="));
        assertTrue(logger.cache.cacheFileCount() == 0 && logger.cache.pendingCount() == 0);
        server.stop();
    }

    @Test
    public void theRecordThatFillsACacheFileStaysPending() throws Exception {
        LocalServer server = new LocalServer();
        final Logger logger = new Logger(server.url("/log"));
        for (int i = 0; i < 21; i++) {
            logger.log("home", "open" + i, 0, null);
        }
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return logger.cache.cacheFileCount() == 1 && logger.cache.pendingCount() == 1;
            }
        });
        assertTrue(logger.cache.cacheFileCount() + " " + logger.cache.pendingCount(),
                logger.cache.cacheFileCount() == 1 && logger.cache.pendingCount() == 1);
        server.stop();
    }
}

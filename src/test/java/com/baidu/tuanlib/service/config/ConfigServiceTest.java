/*
 * Refreshes a ConfigService from a local server and checks which key listeners hear about it.
 * UrlConfigService points the config request at the server, and listeners are added for one key
 * present in the response and one absent from it. Two refreshes with the same body must notify
 * only once, and a fresh service with no URL must still read the loaded value. Each wait idles the
 * main looper through LocalServer.await.
 */
package com.baidu.tuanlib.service.config;

import static org.junit.Assert.assertEquals;

import com.baidu.tuanlib.LocalServer;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.app.ServiceManager;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class ConfigServiceTest {
    /**
     * Replaces only the config request: a plain GET to the given URL with Priority.DISABLED and no
     * result class.
     */
    static final class UrlConfigService extends ConfigService {
        private final String url;

        UrlConfigService(Listener mapi, String url) {
            super(RuntimeEnvironment.getApplication(), mapi);
            this.url = url;
        }

        @Override
        protected RequestSpec createConfigRequest() {
            return RequestBuilder.buildGet(url, Priority.DISABLED, null);
        }
    }

    @Test
    public void refreshReachesTheListenersOfChangedKeysOnly() throws Exception {
        final LocalServer server = new LocalServer();
        server.answer("/config", 200, "{\"global\":{\"query_sort\":[1,2]},\"site_num\":20}");
        // The "mapi" service from a fresh ServiceManager runs the config request.
        Listener mapi = (Listener) new ServiceManager(RuntimeEnvironment.getApplication()).getService("mapi");
        final ConfigService config = new UrlConfigService(mapi, server.url("/config"));
        final List<String> heard = new ArrayList<String>();
        RequestListener listener = new RequestListener() {
            public void onConfigLoaded(String key, JsonElement oldValue, JsonElement newValue) {
                heard.add(key + "=" + newValue);
            }
        };
        config.addListener("global", listener);
        // This key is absent from the response body, so its listener must stay silent.
        config.addListener("dnsr_test_domain", listener);
        config.refresh();
        // Waits on a value from the response rather than on the listener, since site_num has no
        // listener.
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return config.getInt("site_num") == 20;
            }
        });
        // Only the key with a listener whose value arrived is heard, with its new value as JSON
        // text.
        assertEquals("[global={\"query_sort\":[1,2]}]", heard.toString());

        config.refresh();
        // Waits for the second request to reach the server; the unchanged value must then not
        // notify again.
        LocalServer.await(new LocalServer.Condition() {
            public boolean met() {
                return server.requests.size() == 2;
            }
        });
        assertEquals(1, heard.size());
        // A new service built with a null URL still reads 20, so the loaded value outlives the
        // instance that fetched it.
        assertEquals(20, new UrlConfigService(mapi, null).getInt("site_num"));
        server.stop();
    }
}

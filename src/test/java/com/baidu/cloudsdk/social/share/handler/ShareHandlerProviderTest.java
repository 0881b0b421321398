/*
 * Checks the share handler type that ShareHandlerProvider returns for two platforms, and that it
 * returns null for a Weixin platform when no client id is registered for it.
 */
package com.baidu.cloudsdk.social.share.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DefaultShareHandler;
import unnamed.SimpleShareHandler;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerProviderTest {

    @Test
    public void picksTheHandlerOfEachPlatform() {
        // Built with the application context and the client id "client".
        ShareHandlerProvider provider = new ShareHandlerProvider(RuntimeEnvironment.getApplication(), "client");
        assertEquals(DefaultShareHandler.class, provider.getShareHandler("sinaweibo").getClass());
        assertEquals(SimpleShareHandler.class, provider.getShareHandler("sms").getClass());
        // no Weixin client id is registered
        assertNull(provider.getShareHandler("weixin_timeline"));
    }
}

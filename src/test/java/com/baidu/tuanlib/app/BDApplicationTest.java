/*
 * Checks BDApplication.resolveIntent's page mapping: a known baidulife URI gets its activity
 * component, while an unknown host or another scheme comes back with no component.
 */
package com.baidu.tuanlib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class BDApplicationTest {
    @Test
    public void resolvesPageUrisThroughTheMapping() {
        Intent debug = BDApplication.instance().resolveIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidulife://debug")));
        // The host "debug" under the baidulife scheme maps to DebugActivity by class name.
        assertEquals("com.baidu.baidulife.activity.DebugActivity", debug.getComponent().getClassName());

        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("baidulife://nowhere"));
        assertNull(BDApplication.instance().resolveIntent(other).getComponent());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://debug"));
        // The same host under http is not mapped, so matching depends on the scheme as well as the
        // host.
        assertNull(BDApplication.instance().resolveIntent(web).getComponent());
    }
}

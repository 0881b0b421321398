/*
 * Fragment that fetches services by name from the BDApplication registry and caches them in
 * fields. For "mapi" it wraps the registry's listener in a MapiAdapter bound to this fragment,
 * which onDestroy releases.
 */
package com.baidu.tuanlib.app;

import android.support.v4.app.Fragment;

import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.MapiAdapter;

public class ServiceFragment extends Fragment {
    private MapiAdapter mapiAdapter;
    private Listener mapiService;
    private ConfigService configService;

    /**
     * Only the "mapi" result is kept here. Any other name is looked up in the registry on every
     * call, so callers keep their own copies.
     */
    private Object getService(String link) {
        Object result;
        if ("mapi".equals(link)) {
            if (this.mapiAdapter == null) {
                Listener listener = (Listener) BDApplication.instance().getService("mapi");
                this.mapiAdapter = new MapiAdapter(this, listener);
            }
            result = this.mapiAdapter;
        } else {
            result = BDApplication.instance().getService(link);
        }
        return result;
    }

    /**
     * If the registry returns null, nothing is cached, so the lookup is repeated on the next call.
     */
    public final ConfigService getConfigService() {
        if (this.configService == null) {
            this.configService = (ConfigService) getService("config");
        }
        return this.configService;
    }

    @Override
    public void onDestroy() {
        // Only the adapter built in getService is released; it is null if "mapi" was never
        // requested.
        if (this.mapiAdapter != null)
            this.mapiAdapter.release();
        super.onDestroy();
    }

    public final Listener getMapiService() {
        if (this.mapiService == null) {
            this.mapiService = (Listener) getService("mapi");
        }
        return this.mapiService;
    }
}

/*
 * Fans out each ConfigManager setting change to the registered IConfigListener objects, with one
 * forwarding method per setting. ConfigManager calls these methods only when a value really
 * changes, and each listener is called on that setter's thread.
 */
package com.baidu.common.net;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpVersion;

/**
 * Fans out ConfigManager changes to listeners. Add and remove hold this object's lock, and the
 * notify methods iterate over a copy of the list taken under it.
 */
class ConfigChangeNotifier {
    /**
     * A raw list whose entries are all IConfigListener, because add only accepts that type.
     */
    private ArrayList mConfigListeners;
    final ConfigManager configManager;

    ConfigChangeNotifier(ConfigManager configManager) {
        this.configManager = configManager;
        mConfigListeners = new ArrayList();
    }

    /**
     * Each notify loop runs over this copy outside the lock, so a listener can add or remove
     * listeners during a callback without breaking the loop.
     */
    private synchronized ArrayList snapshotListeners() {
        return new ArrayList(mConfigListeners);
    }

    /**
     * Null and an already registered listener are rejected with false, so each listener is called
     * at most once per change.
     */
    public synchronized boolean addConfigListener(IConfigListener cl) {
        if (cl != null && !mConfigListeners.contains(cl)) {
            return mConfigListeners.add(cl);
        }
        return false;
    }

    /**
     * When the config changed, call the method to notify all listener
     * @param charset the new charset
     */
    void onChangeCharset(String charset) {
        Iterator i = snapshotListeners().iterator();
        while (i.hasNext()) {
            IConfigListener cl = (IConfigListener) i.next();
            cl.onChangeCharset(charset);
        }
    }

    void onChangeConcurrentCount(int count) {
        Iterator i = snapshotListeners().iterator();
        while (i.hasNext()) {
            IConfigListener cl = (IConfigListener) i.next();
            cl.onChangeConcurrentCount(count);
        }
    }

    void onChangeConnectTimeout(int timeout) {
        Iterator i = snapshotListeners().iterator();
        while (i.hasNext()) {
            IConfigListener cl = (IConfigListener) i.next();
            cl.onChangeConnectTimeout(timeout);
        }
    }

    void onChangeSocketTimeout(int timeout) {
        Iterator i = snapshotListeners().iterator();
        while (i.hasNext()) {
            IConfigListener cl = (IConfigListener) i.next();
            cl.onChangeSocketTimeout(timeout);
        }
    }

    void onChangeUseExpectContinue(boolean use) {
        Iterator i = snapshotListeners().iterator();
        while (i.hasNext()) {
            IConfigListener cl = (IConfigListener) i.next();
            cl.onChangeUseExpectContinue(use);
        }
    }

    void onChangeVersion(HttpVersion v) {
        Iterator i = snapshotListeners().iterator();
        while (i.hasNext()) {
            IConfigListener cl = (IConfigListener) i.next();
            cl.onChangeVersion(v);
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    synchronized boolean removeConfigListener(IConfigListener cl) {
        return mConfigListeners.remove(cl);
    }
}

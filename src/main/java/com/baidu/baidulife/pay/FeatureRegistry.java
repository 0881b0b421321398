/*
 * Lazily created singleton that maps feature keys to Feature objects and answers whether the
 * feature under a key is enabled.
 */
package com.baidu.baidulife.pay;

import java.util.HashMap;

public final class FeatureRegistry {
    
    private static FeatureRegistry instance;

    private HashMap features = new HashMap();

    /**
     * A duplicate key replaces the earlier feature, since HashMap.put overwrites.
     */
    private FeatureRegistry(Feature... featureArr) {
        for (Feature feature : featureArr) {
            this.features.put(feature.getKey(), feature);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FeatureRegistry getInstance() {
        if (instance == null)
            instance = new FeatureRegistry();
        return instance;
    }

    public boolean isFeatureEnabled(String key) {
        Feature feature = (Feature) this.features.get(key);
        // A key with no registered feature counts as disabled instead of throwing.
        return feature == null ? false : feature.isEnabled();
    }
}

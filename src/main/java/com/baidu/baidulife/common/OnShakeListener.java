package com.baidu.baidulife.common;

/**
 * Listen for shake event detected by {@link ShakeDetector}.
 * 
 */
public interface OnShakeListener {
    
    /**
     * Called when shake event detected.
     * 
     */
    void onShake();
}

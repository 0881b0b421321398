/*
 * Handler that keeps only a weak reference to its owner, so queued messages do not keep the owner
 * alive. Subclasses call getOwner and must handle null once the owner is gone.
 */
package com.baidu.baidulife.view;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 与宿主绑定的弱引用Handler
 * 
 */
public class OwnerHandler extends Handler {
    
    private final WeakReference ownerRef;
    
    /** 受保护的构造方法 */
    protected OwnerHandler(Object owner) {
        if (owner == null) {
            // A null owner is rejected at construction with NullPointerException.
            throw new NullPointerException("Owner not allow null");
        }
        this.ownerRef = new WeakReference(owner);
    }

    /** 返回宿主组件 */
    public final Object getOwner() {
        return this.ownerRef.get();
    }
    
}

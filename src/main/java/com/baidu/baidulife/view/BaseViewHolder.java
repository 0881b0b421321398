/*
 * Base holder that ties a root view to its owner and to a bound data object. The owner is held
 * weakly so the holder does not keep it alive. Subclasses look up child views in initViews and
 * refresh them in onBind, which runs on every setData.
 */
package com.baidu.baidulife.view;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 基础的容器引用类
 */
public abstract class BaseViewHolder {

    /** 绑定数据 */
    private Object data;
    /**
     * Weak reference to the owner, so getOwner can return null once the owner has been collected.
     */
    private final WeakReference ownerRef;
    private final View rootView;
    
    /** 构造方法 */
    public BaseViewHolder(Object owner, View view) {
        if (owner == null) {
            throw new IllegalArgumentException("owner is null");
        }
        if (view == null) {
            throw new IllegalArgumentException("root view is null");
        }
        ownerRef = new WeakReference(owner);
        rootView = view;
        // Runs from the superclass constructor, before any subclass field initializers, so
        // initViews must not rely on subclass fields set in their declarations or constructor.
        initViews();
    }

    /**
     * 查找ID
     */
    protected final View findView(int id) {
        return rootView.findViewById(id);
    }
    
    /**
     * 初始化容器
     */
    protected abstract void initViews();
    
    /**
     * 绑定数据
     */
    public final void setData(Object data) {
        this.data = data;
        // onBind runs after the field is set, so getData inside onBind returns the new value,
        // including null.
        onBind();
    }
    
    public final void setVisibility2(int visibility) {
        rootView.setVisibility(visibility);
    }
    
    protected abstract void onBind();
    
    /**
     * 获取绑定的数据
     */
    public final Object getData() {
        return data;
    }

    /** 返回宿主组件 */
    public final Object getOwner() {
        // Null after the owner is garbage-collected, so callers must check the result.
        return ownerRef.get();
    }
    
    /** 获取根布局 */
    public final View getRootView() {
        return rootView;
    }
    
}

/*
 * Base for one filter row. The constructor stores context and item and then calls buildView, so a
 * subclass creates view there. Subclass constructor bodies and field initializers run only after
 * buildView. Each subclass tracks the chosen option in selectedIndex, and getSelectedValue maps it
 * to that option's value.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.view.View;

/**
 * 筛选器基类：数据与显示分离，实现筛选工作抽象
 * */
public abstract class FilterItemView {

    /*
     * 选项数据Model
     */
    protected FilterItem item;
    /*
     * 选中时的回调，当前未被设置
     */
    protected FilterChangeListener listener;

    /*
     * 根View对象，由buildView创建
     */
    protected View view;
    protected Context context;

    /*
     * 单选场景，可作为值的存储，根据不同情况对listitem场景做抽象
     */
    protected int selectedIndex;

    /**
     * 以筛选项构造并建立View对象
     * @param context 上下文
     * @param item 筛选项
     */
    public FilterItemView(Context context, FilterItem item) {
        this.context = context;
        this.item = item;
        buildView();
    }

    /**
     * 获取View对象
     * @return
     */
    public final View getView() {
        return view;
    }

    /**
     * 选择指定索引的选项
     * @param index
     */
    public abstract void selectIndex(int index);

    /**
     * 获取当前选中值
     * @return
     */
    public final String getSelectedValue() {
        // Returns null for an invalid item or an out-of-range index, for example index 3 with
        // three options.
        String value = null;
        if (item != null && item.isValid() && selectedIndex >= 0
                && selectedIndex < item.options.length) {
            value = item.options[selectedIndex].value;
        }
        return value;
    }

    /**
     * 构建预览View实现
     */
    protected abstract void buildView();
}

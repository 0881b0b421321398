package com.baidu.baidulife.view.popup;

import java.util.List;

/**
 * 专门用于树形结构的外窄接口
 * */
public interface SelectorGroup extends SelectorItem {
    /**
     * @return 获取子节点列表
     */
    public List getItems();

    /**
     * 获得指定索引的子项
     * @param index 子项索引
     * @return
     */
    public SelectorItem getItemAt(int index);
}

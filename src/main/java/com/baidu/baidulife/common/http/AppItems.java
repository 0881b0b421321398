package com.baidu.baidulife.common.http;

import com.baidu.tuanlib.items.ItemProvider;

import java.util.ArrayList;
import java.util.List;

public final class AppItems implements ItemProvider {
    @Override
    public List getItems() {
        List items = new ArrayList();
        return items;
    }
}

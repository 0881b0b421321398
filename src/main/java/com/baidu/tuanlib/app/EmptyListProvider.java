/*
 * Item provider bound to a ServiceManager whose getItems returns null; ServiceManager gives one to
 * the mapi service in debug builds only.
 */
package com.baidu.tuanlib.app;

import com.baidu.tuanlib.items.ItemProvider;

import java.util.List;

final class EmptyListProvider implements ItemProvider {
    final ServiceManager outer;

    EmptyListProvider(ServiceManager outer) {
        this.outer = outer;
    }

    @Override
    public final List getItems() {
        return null;
    }
}

package com.baidu.tuanlib.items;

import java.util.List;

/**
 * Supplies a list of items; the interface leaves the element type open.
 */
public interface ItemProvider {
    List getItems();
}

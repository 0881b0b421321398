/*
 * Walks a CircularList from the tail back toward the header, so the most recently linked node
 * comes first. remove unlinks the node last returned.
 */
package com.baidu.tuanlib.util;

import java.util.Iterator;

final class CircularListIterator implements Iterator<Object> {
    final CircularList list;
    ListNode current;

    CircularListIterator(final CircularList list) {
        this.list = list;
        current = list.header;
    }

    public final boolean hasNext() {
        return current.prev != list.header;
    }

    public final Object next() {
        current = current.prev;
        return current.value;
    }

    public final void remove() {
        current.unlink();
    }
}

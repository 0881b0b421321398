package com.baidu.tuanlib.util;

import java.util.Iterator;

/**
 * Circular doubly linked list of ListNodes
 * 
 */
public final class CircularList implements Iterable<Object>{

    /**
     * sentinel node of the list
     */
    ListNode header = new ListNode(null, null, null);

    /**
     * create an empty list
     */
    public CircularList() {
        // header is a sentinel: the list is empty exactly when header links to itself, so no link
        // is ever null.
        header.prev = header.next = header;
    }

    /**
     * @return the first node of the list, which is the earliest linked one, or null if empty
     */
    public final ListNode first() {
        // New nodes are linked just before header, so header.next is the oldest one.
        final ListNode first = header.next;
        return first == header ? null : first;
    }

    /**
     * Link a ListNode to the end of list.
     * 
     * @param node
     *            ListNode to link.
     * @return ListNode linked.
     */
    public final ListNode linkNode(final ListNode node) {
        // node must not currently be in any list, because its old prev and next are overwritten,
        // not unlinked.
        node.prev = header.prev;
        node.next = header;
        node.next.prev = node;
        node.prev.next = node;
        return node;
    }

    /**
     * Construct a new ListNode and link it to the end of list.
     * 
     * @param value
     *            Data of the new ListNode.
     * @return ListNode constructed.
     */
    public final ListNode add(final Object value) {
        final ListNode node = new ListNode(value, header.prev, header);
        node.next.prev = node;
        node.prev.next = node;
        return node;
    }

    /**
     * Clear this list
     */
    public final void clear() {
        // Each unlink reconnects header to the following node, so first() walks the list front to
        // back.
        for (ListNode node = first(); node != null; node = first()) {
            node.unlink();
        }
        header.prev = header.next = header;
    }


    public final Iterator<Object> iterator() {
        // Iteration runs from the newest node to the oldest.
        return new CircularListIterator(this);
    }

    @Override
    public final String toString() {
        final StringBuffer buf = new StringBuffer();
        boolean start = false;
        for (final Object o : this) {
            if (start) {
                buf.append(", ");
            } else {
                buf.append('[');
                start = true;
            }
            buf.append(String.valueOf(o));
        }
        buf.append(start ? "]" : "[]");
        return buf.toString();
    }
}

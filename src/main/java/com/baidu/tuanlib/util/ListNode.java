package com.baidu.tuanlib.util;

/**
 * Node of a {@link CircularList}
 */
public final class ListNode {

    /**
     * the last time when this node was moved to top
     */
    public long timestamp;
    /**
     * node value
     */
    public Object value;
    /**
     * the upper ListNode of this ListNode
     */
    public ListNode prev;
    /**
     * the lower ListNode of this ListNode
     */
    public ListNode next;

    public ListNode(final Object value, final ListNode prev, final ListNode next) {
        this.value = value;
        this.prev = prev;
        this.next = next;
    }

    /**
     * Unlink this ListNode from its list
     */
    public final void unlink() {
        // Only the neighbours are rewired. This node keeps its prev and next, so an iterator
        // standing on it can still advance, and linkNode can relink it later.
        next.prev = prev;
        prev.next = next;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

/*
 * Stand-in for the aJile runtime library's FifoQueue: a bounded first in, first out queue.
 */
package com.ajile.util;

public class FifoQueue {

    private final Object[] items;
    private int head;
    private int count;

    public FifoQueue(int capacity) {
        items = new Object[capacity];
    }

    /**
     * Returns false, and keeps nothing, when the queue is full.
     */
    public synchronized boolean enqueue(Object item) {
        if (count == items.length) {
            return false;
        }
        items[(head + count++) % items.length] = item;
        return true;
    }

    /**
     * Returns null when the queue is empty.
     */
    public synchronized Object dequeue() {
        if (count == 0) {
            return null;
        }
        Object item = items[head];
        items[head] = null;
        head = (head + 1) % items.length;
        count--;
        return item;
    }

    public synchronized boolean isEmpty() {
        return count == 0;
    }

    public synchronized boolean isFull() {
        return count == items.length;
    }
}

/*
 * Timer list node with a static free list: take reuses a pooled node or allocates one, and put
 * returns a node for reuse.
 */
package br.org.sytabex.luciol.ajile.components;

import com.ajile.events.TriggerEventListener;

class Entry {

    public Entry next;
    public TriggerEventListener listener;
    public long time;
    private static Entry poolHead;

    {
        next = null;
        listener = null;
        time = 0;
    }

    public static synchronized Entry take() {
        Entry entry;

        if (poolHead == null) {
            return new Entry();
        }

        entry = poolHead;
        poolHead = entry.next;
        // Detach from the pool; listener and time keep old values until the caller sets them.
        entry.next = null;

        return entry;
    }

    public static synchronized void put(Entry entry) {
        // Push onto the pool head.
        entry.next = poolHead;
        poolHead = entry;
    }
}

package br.org.sytabex.luciol.ajile.components;

import com.ajile.events.TriggerEventListener;

/**
 * Implements a function called callback similar to setTimeOut on JavaScript.
 *
 */
public class CallbackTimer implements Runnable {
    //singleton instance

    static CallbackTimer instance = null;
    //the runner
    Thread thread = null;
    /**
     * The constructor sets this one above the creating thread's priority.
     */
    int priority = 0;
    Entry listHead = null;

    public CallbackTimer() {
        super();
        priority = Thread.currentThread().getPriority() + 1;
        // Every new instance starts its own timer thread immediately, not only the one from
        // getInstance.
        runMe();
    }

    // run the thread itself
    private void runMe() {
        thread = new Thread(this);
        thread.setPriority(priority);
        thread.start();
    }

    /** Returns the priority the internal thread is set to run at */
    public int getThreadPriority() {
        return priority;
    }

    /** Set the priority the internals thread runs at. */
    public void setThreadPriority(int priority) {
        this.priority = priority;

        if (thread != null) {
            thread.setPriority(this.priority);
        }
    }

    /**
     * Returns the runtime single instance of this class
     */
    public static synchronized CallbackTimer getInstance() {
        // Created lazily on first call, and the constructor starts the timer thread.
        if (instance == null) {
            instance = new CallbackTimer();
        }
        return instance;
    }

    /**
     * Add timer entry.
     */
    public synchronized void callback(long time, TriggerEventListener listener) {
        // A null listener is ignored. The time is absolute milliseconds, compared against
        // System.currentTimeMillis in run.
        if (listener == null) {
            return;
        }
        Entry entry = Entry.take();
        entry.listener = listener;
        entry.time = time;

        Entry node = listHead;
        // Only a new head moves the earliest deadline earlier, so only then is the waiting timer
        // thread woken. Later insertions do not change its wait.
        if (node == null || time < node.time) {
            entry.next = node;
            listHead = entry;
            synchronized (this) {
                notify();
            }
            return;
        }

        Entry previous = node;
        node = node.next;

        while (node != null) {
            // A strict comparison puts an entry after others with the same time, so equal times
            // fire in insertion order.
            if (time < node.time) {
                entry.next = node;
                previous.next = entry;
                return;
            }
            previous = node;
            node = node.next;
        }

        previous.next = entry;
    }

    /**
     * Removes every entry of the given listener from the list.
     * @param listener listener whose entries are removed.
     * @return true, if an entry was found and removed, false otherwise.
     */
    public synchronized boolean removeCallback(TriggerEventListener listener) {
        Entry node;
        Entry previous;
        boolean changed = false;

        node = listHead;
        // Leading matches are dropped first, so listHead ends at the first kept entry or null.
        // Removed entries are not returned to the Entry pool.
        while ((node != null) && (node.listener == listener)) {
            changed = true;
            node = node.next;
        }
        listHead = node;

        // From here on, previous is always a kept entry.
        previous = node;
        if (node != null) {
            node = node.next;
        }

        while (node != null) {
            if (node.listener == listener) {
                changed = true;
                node = node.next;
                previous.next = node;
            } else {
                previous = node;
                node = node.next;
            }
        }
        return changed;
    }

    /**
     * Removes the listener's entries and schedules it again at the given time.
     */
    public synchronized boolean removeAndCallback(long nextTime,
            TriggerEventListener listener) {
        if (listener == null) {
            return false;
        }
        // Both steps run under the same lock, so the timer thread cannot fire between removal and
        // rescheduling.
        boolean removed = removeCallback(listener);
        callback(nextTime, listener);
        return removed;
    }

    /**
     * Timer loop.
     */
    @Override
    public synchronized void run() {
        // The monitor is held except inside wait, so triggerEvent runs under it. Because the lock
        // is reentrant, a listener can call callback on this instance.
        try {
            while (true) {
                while (listHead == null) {
                    try {
                        wait(0);
                    } catch (InterruptedException e) {
                    }
                }
                // Sampled once, so only entries due by this moment fire in this pass.
                long currentTime = System.currentTimeMillis();
                while (listHead != null && listHead.time <= currentTime) {
                    TriggerEventListener listener = listHead.listener;
                    Entry entry = listHead;
                    listHead = entry.next;
                    // The entry is recycled before the listener runs. Its listener was read first,
                    // so a reschedule from triggerEvent may reuse this node.
                    Entry.put(entry);
                    listener.triggerEvent();
                }
                if (listHead != null) {
                    try {
                        // The head time is greater than currentTime here, so the wait is at least
                        // 1 ms. The value wait(0) would block until notify.
                        wait(listHead.time - currentTime);
                    } catch (InterruptedException e) {
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including one from triggerEvent, ends this loop. The failing entry is
            // already off the list.
            System.out.print("[CallbackTimer] ");
            System.out.println(t);
        } finally {
            // Starts a fresh thread on the same instance, and the remaining entries are kept.
            runMe();
        }
    }
}

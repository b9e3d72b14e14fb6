/*
 * Exercises CallbackTimer: listeners scheduled at absolute times fire in time order on the timer's
 * own thread, removal and rescheduling change which fire and when, and a throwing listener leaves
 * later ones firing. Each listener records its name and thread in shared vectors that the tests
 * check after sleeping.
 */
package br.org.sytabex.luciol.ajile.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ajile.events.TriggerEventListener;

import java.util.Vector;

import org.junit.Test;

public class CallbackTimerTest {

    CallbackTimer timer = new CallbackTimer();
    Vector fired = new Vector();
    Vector threads = new Vector();

    TriggerEventListener listener(final String name) {
        return new TriggerEventListener() {
            public void triggerEvent() {
                fired.addElement(name);
                threads.addElement(Thread.currentThread());
            }
        };
    }

    @Test
    public void listenersFireInTimeOrderOnTheTimerThread() throws Exception {
        long now = System.currentTimeMillis();
        timer.callback(now + 120, listener("c"));
        timer.callback(now + 60, listener("a"));
        timer.callback(now + 60, listener("b"));
        // A null listener is scheduled earliest; the test expects it to record nothing and not
        // stop the later ones.
        timer.callback(now + 30, null);
        Thread.sleep(300);
        assertEquals("[a, b, c]", fired.toString());
        assertSame(timer.thread, threads.elementAt(0));
    }

    @Test
    public void removedListenersDoNotFireAndRescheduledOnesFireLater() throws Exception {
        long now = System.currentTimeMillis();
        TriggerEventListener a = listener("a");
        TriggerEventListener b = listener("b");
        timer.callback(now + 50, a);
        timer.callback(now + 60, b);
        timer.callback(now + 70, a);
        // a was scheduled twice, so the false second call shows one removeCallback dropped both
        // entries.
        assertTrue(timer.removeCallback(a));
        assertFalse(timer.removeCallback(a));
        // b moves from 60 to 250 ms, so it shows only after the second sleep, at about 350 ms.
        assertTrue(timer.removeAndCallback(now + 250, b));
        // Nothing is left to remove, so the call returns false, yet a is still scheduled at 100 ms
        // and fires before the 170 ms check.
        assertFalse(timer.removeAndCallback(now + 100, a));
        Thread.sleep(170);
        assertEquals("[a]", fired.toString());
        Thread.sleep(180);
        assertEquals("[a, b]", fired.toString());
    }

    @Test
    public void aFailingListenerLeavesTheOthersScheduled() throws Exception {
        long now = System.currentTimeMillis();
        timer.callback(now + 20, new TriggerEventListener() {
            public void triggerEvent() {
                throw new IllegalStateException("listener fails");
            }
        });
        timer.callback(now + 80, listener("after"));
        Thread.sleep(250);
        assertEquals("[after]", fired.toString());
    }
}

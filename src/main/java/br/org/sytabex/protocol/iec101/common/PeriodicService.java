package br.org.sytabex.protocol.iec101.common;

import br.org.sytabex.luciol.ajile.components.CallbackTimer;

import com.ajile.events.TriggerEventListener;

/**
 * Calls the manager's triggerEvent every period (milliseconds) on the callback timer, while the
 * manager's application layer runs. A period of 0 or less never fires.
 */
public class PeriodicService implements TriggerEventListener {

    public int period;
    public AppService svc;
    public AppManager manager;
    private long next;

    public PeriodicService(int period, AppService svc, AppManager manager) {
        this.period = period;
        this.svc = svc;
        this.manager = manager;
    }

    public void start() {
        if (period > 0) {
            // Deadlines are absolute. With period 1000 the calls fall near start + 1000, start +
            // 2000 and so on, even when one runs late.
            next = System.currentTimeMillis() + period;
            CallbackTimer.getInstance().callback(next, this);
        }
    }

    public void triggerEvent() {
        // Once the layer's thread has ended, rescheduling stops, and only start resumes it.
        if (!manager.layer.isAlive()) {
            return;
        }
        manager.triggerEvent(svc, period);
        // The next deadline is added to the previous one rather than to now, so lateness does not
        // build up.
        next += period;
        CallbackTimer.getInstance().callback(next, this);
    }
}

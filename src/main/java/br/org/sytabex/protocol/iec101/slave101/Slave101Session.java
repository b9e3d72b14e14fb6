package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.luciol.AppSession;
import br.org.sytabex.luciol.Configurable;

/**
 * A session of the Slave101 application: the active configuration runs the station, the passive
 * one is edited.
 */
public class Slave101Session implements AppSession {

    protected SConfiguration101 active = new SConfiguration101();
    protected SConfiguration101 passive = new SConfiguration101();

    public Configurable activeConfiguration() {
        return active;
    }

    public Configurable passiveConfiguration() {
        return passive;
    }

    /**
     * The active one is stopped and a station built from the passive configuration's XML runs in
     * its place; the passive one starts again from its settings.
     */
    public void commit() {
        // The running station is stopped before the new one is built.
        active.kill();
        active = new SConfiguration101();
        // The new active configuration is read from the passive one's XML rather than taking the
        // passive object.
        active.inputFromXML(passive.outputToXML());
        // Rolled back before start, so the passive configuration already mirrors the new station.
        rollBack();
        active.start();
    }

    /**
     * The passive configuration takes the active one's settings again, through its XML.
     */
    public void rollBack() {
        passive = new SConfiguration101();
        passive.inputFromXML(active.outputToXML());
    }
}

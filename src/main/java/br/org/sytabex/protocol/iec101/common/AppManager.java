package br.org.sytabex.protocol.iec101.common;

import java.util.Vector;

/**
 * The services of a station's application layer: its link, its mapping and its periodic
 * services.
 */
public abstract class AppManager {

    public ApplicationLayer layer;
    public LnkManager lnk;
    public Context context;
    public Vector periodic;
    public Mapping map;
    public PrivateRange prange;

    /**
     * lnk, periodic, map and prange stay null until they are set after construction.
     */
    public AppManager(ApplicationLayer layer, Context context) {
        this.layer = layer;
        this.context = context;
    }

    /**
     * Called by a periodic service every period.
     */
    public abstract void triggerEvent(AppService svc, int period);
}

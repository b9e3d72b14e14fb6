package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.AppService;
import br.org.sytabex.protocol.iec101.common.Mapping;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The services of a secondary station's mapping: the measures sent on class 2, and the ASDUs sent
 * on general interrogation.
 */
public abstract class SMapping extends Mapping {

    /**
     * Filled by subclasses. In SMapping101 each entry is an AppService, kept in the order it was
     * added.
     */
    protected Vector measures = new Vector();
    protected Vector gis = new Vector();

    public Enumeration enumerateMeasures() {
        return measures.elements();
    }

    /**
     * The enumeration walks the Vector itself, not a copy.
     */
    public Enumeration enumerateGis() {
        return gis.elements();
    }

    /**
     * Sets the service's ASDU from the current database values of its mapped ASDU.
     */
    public abstract void resolveMapping(AppService proc);
}

package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.AppService;
import br.org.sytabex.protocol.iec101.common.AsduKey;
import br.org.sytabex.protocol.iec101.common.AsduLocator;
import br.org.sytabex.protocol.iec101.common.MapSingleValue;
import br.org.sytabex.protocol.iec101.common101.Asdu101;
import br.org.sytabex.protocol.iec101.common101.information.Information;
import br.org.sytabex.protocol.iec101.slave.SMapping;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The mapping of a Slave101 station: besides measures and general interrogation, the events, the
 * counters and the commands (write).
 */
public class SMapping101 extends SMapping {

    protected Vector events = new Vector();
    protected Vector counters = new Vector();
    protected Vector writes = new Vector();
    /** The values of each event when it was last looked at. */
    protected Hashtable sent = new Hashtable();

    public SMapping101(SAppManager101 manager) {
        this.manager = manager;
    }

    public void addEvent(AppService proc) {
        events.addElement(proc);
    }

    public void addMeasure(AppService proc) {
        measures.addElement(proc);
    }

    public void addGi(AppService proc) {
        gis.addElement(proc);
    }

    public void addCounter(AppService proc) {
        counters.addElement(proc);
    }

    public void addWrite(AppService proc) {
        writes.addElement(proc);
    }

    /**
     * The cause of transmission comes from the list the service is in: 20 for general
     * interrogation, 37 for counter interrogation, 3 (spontaneous) for an event, else 1 (periodic).
     * A key without common address takes the station's.
     */
    public void resolveMapping(AppService proc) {
        // The lists are checked in this order, so a service in both gis and events gets 20.
        short cot = (short) (gis.contains(proc) ? 20 : counters.contains(proc) ? 37 : events.contains(proc) ? 3 : 1);
        AsduKey key = proc.map.key;
        // A key common address of -1 means none.
        Asdu101 asdu = new Asdu101(key.id, cot, (short) 0, key.caa == -1 ? ((SContext101) manager.context).caa : key.caa);
        MapSingleValue[] values = proc.map.values;
        for (int i = 0; i < values.length; i++) {
            AsduLocator at = values[i].asdu;
            // Values with the same address share one object; it is added on the first such value.
            Information[] object = asdu.object(at.ioa & 0xFFFF);
            if (object == null) {
                object = asdu.add(at.ioa & 0xFFFF);
            }
            // Each value goes into its own part of the element, selected by pval.
            object[at.pie].set(at.pval, values[i].read());
        }
        proc.asdu = asdu;
    }

    /**
     * Sends each event whose database values changed since they were last looked at. With send
     * false the values are only noted.
     */
    public void events(boolean send) {
        Enumeration e = events.elements();
        while (e.hasMoreElements()) {
            AppService proc = (AppService) e.nextElement();
            // All values are read fresh from the database on each look.
            Vector values = new Vector();
            for (int i = 0; i < proc.map.values.length; i++) {
                values.addElement(proc.map.values[i].read());
            }
            // sent.put stores the new values and returns the old ones. A first look returns null
            // and counts as a change. Values are noted even when send is false.
            if (!values.equals(sent.put(proc, values)) && send) {
                resolveMapping(proc);
                manager.layer.receive(proc);
            }
        }
    }
}

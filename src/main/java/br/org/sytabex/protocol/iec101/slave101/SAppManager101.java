package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.luciol.database.DataElement;
import br.org.sytabex.protocol.iec101.common.AppService;
import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common.AsduKey;
import br.org.sytabex.protocol.iec101.common.AsduLocator;
import br.org.sytabex.protocol.iec101.common.CodeProperties;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.MapSingleValue;
import br.org.sytabex.protocol.iec101.common.PeriodicService;
import br.org.sytabex.protocol.iec101.common101.Asdu101;
import br.org.sytabex.protocol.iec101.common101.information.CP56Time2a;
import br.org.sytabex.protocol.iec101.common101.information.Information;
import br.org.sytabex.protocol.iec101.slave.SAppManager;
import br.org.sytabex.protocol.iec101.slave.SApplicationLayer;

import com.ajile.events.TriggerEventListener;

import java.util.Enumeration;

/**
 * The application services of a Slave101 station. As a listener of the database it sends the
 * events that a written value changes.
 */
public class SAppManager101 extends SAppManager implements TriggerEventListener {

    protected SContext101 context101;

    public SAppManager101(SApplicationLayer layer, SContext101 context, int polling) {
        super(layer, context, polling);
        context101 = context;
    }

    /**
     * Puts the end of initialization on the link, notes the events' values, follows the database
     * and starts the periodic services.
     */
    public void start() {
        SEndOfInitializationAppSvc101 init = new SEndOfInitializationAppSvc101(this, context101.caa);
        // The end of initialization is put on the link before any event or periodic service can
        // send.
        reply(init, new Short(init.coi));
        ((SMapping101) map).events(false);
        // Registered after the values are noted. A trigger before that would find nothing noted
        // and send every event.
        DataElement.listeners.addElement(this);
        Enumeration e = periodic.elements();
        while (e.hasMoreElements()) {
            ((PeriodicService) e.nextElement()).start();
        }
    }

    /**
     * A database value was written: sends the events it changed, while the station runs.
     */
    public void triggerEvent() {
        // Once the layer is down, the manager unregisters itself on the next trigger instead of
        // sending.
        if (!layer.isAlive()) {
            DataElement.listeners.removeElement(this);
            return;
        }
        ((SMapping101) map).events(true);
    }

    /**
     * Answers general and counter interrogation (confirmation, the mapped ASDUs, termination),
     * clock synchronization and delay acquisition; any other ASDU is a command.
     */
    public void evaluate(Asdu object) throws IEC608705Exception {
        Asdu101 asdu = (Asdu101) object;
        // elementAt(0) throws for an ASDU without objects; SAsduReader101 never builds one.
        Information[] first = (Information[]) asdu.objects.elementAt(0);
        switch (asdu.id) {
            case 100:
                // Cause 7 confirms, then the mapped ASDUs follow, then cause 10 terminates. The
                // qualifier echoed is the one the reader stored in the context.
                reply(new SGeneralInterrogationAppSvc101(this, context101.caa, (byte) 7), new Short(context101.qoi));
                gis();
                reply(new SGeneralInterrogationAppSvc101(this, context101.caa, (byte) 10), new Short(context101.qoi));
                break;
            case 101:
                reply(new SGeneralCounterInterrogationAppSvc101(this, context101.caa, (byte) 7), new Short(context101.qcc));
                // Counters get the same framing, with the stored counter qualifier.
                counters();
                reply(new SGeneralCounterInterrogationAppSvc101(this, context101.caa, (byte) 10), new Short(context101.qcc));
                break;
            case 103:
                if (context101.clock) {
                    // Shifts the clock offset by the gap between the received time and now, so
                    // later times follow the master. Without clock the confirmation is still sent.
                    CP56Time2a.offset += ((CP56Time2a) first[0]).getTime() - CP56Time2a.now();
                }
                reply(new SSynchroAppSvc101(this, context101.caa), null);
                break;
            case 106:
                // The received delay value is echoed with the request's own cause.
                reply(new SDelayAppSvc101(this, context101.caa, asdu.cot), first[0].get(-1));
                break;
            default:
                command(asdu);
        }
    }

    /**
     * Sends the mapped counters with their current values.
     */
    public void counters() {
        Enumeration e = ((SMapping101) map).counters.elements();
        while (e.hasMoreElements()) {
            AppService proc = (AppService) e.nextElement();
            ((SMapping101) map).resolveMapping(proc);
            layer.receive(proc);
        }
    }

    /**
     * Confirms a command that a write mapping's key matches, then writes its values to the
     * database.
     */
    protected void command(Asdu101 asdu) {
        Enumeration e = ((SMapping101) map).writes.elements();
        while (e.hasMoreElements()) {
            AppService proc = (AppService) e.nextElement();
            // Only the first write mapping whose key matches handles the ASDU.
            if (proc.map.key.check(asdu)) {
                // The cause is changed on the received ASDU itself, which is then sent back as the
                // confirmation.
                asdu.cot = 7;
                proc.asdu = asdu;
                layer.receive(proc);
                MapSingleValue[] values = proc.map.values;
                for (int i = 0; i < values.length; i++) {
                    AsduLocator at = values[i].asdu;
                    // Only the low 16 bits of the address are looked up. A value whose address is
                    // not in the ASDU is skipped, not written.
                    Information[] elements = asdu.object(at.ioa & 0xFFFF);
                    if (elements != null) {
                        values[i].write(elements[at.pie].get(at.pval));
                    }
                }
                return;
            }
        }
        // An unmatched command gets no reply, only a log line.
        CodeProperties.log("No mapping for ASDU " + asdu.id);
    }

    /**
     * Sends the reply of a service: one object at address 0, its element set to value unless
     * value is null.
     */
    protected void reply(AppService proc, Object value) {
        AsduKey key = proc.map.key;
        // Type, cause and common address come from the service's key, and the origin address is 0.
        Asdu101 asdu = new Asdu101(key.id, key.cot, (short) 0, key.caa);
        Information[] elements = asdu.add(0);
        if (value != null) {
            // pval -1 sets the whole first element.
            elements[0].set(-1, value);
        }
        proc.asdu = asdu;
        layer.receive(proc);
    }
}

/*
 * Drives the slave application side: a periodic service fires triggerEvent, which walks the
 * mapping's measures, resolves each service's values and hands it to the application layer; gis
 * does the same for the general-interrogation set. The constructor builds the SLnkManager over the
 * layer below, and that manager links itself into the SLinkLayer.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.AppManager;
import br.org.sytabex.protocol.iec101.common.AppService;
import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common.Context;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.PeriodicService;

import java.util.Enumeration;
import java.util.Vector;

public abstract class SAppManager extends AppManager {

    public abstract void start();
    public void lnkEnd() {}

    public void event(AppService proc) {
        layer.receive(proc);
    }

    @Override
    public void triggerEvent(AppService svc, int period) {
        // The service and period passed in are not used; every tick sends the full measure set.
        measurands();
    }

    public void measurands() {
        // map must be an SMapping here, or the cast fails at run time.
        Enumeration e = ((SMapping) map).enumerateMeasures();
        while (e.hasMoreElements()) {
            AppService proc = (AppService) e.nextElement();
            ((SMapping) map).resolveMapping(proc);
            layer.receive(proc);
        }
    }

    public void gis() {
        Enumeration e = ((SMapping) map).enumerateGis();
        while (e.hasMoreElements()) {
            AppService proc = (AppService) e.nextElement();
            ((SMapping) map).resolveMapping(proc);
            layer.receive(proc);
        }
    }

    /* Evaluates the ASDU. Looks for map element.
     * And prepares the response to link layer
     */
    public abstract void evaluate(Asdu asdu) throws IEC608705Exception;

    public SAppManager(SApplicationLayer layer, Context context, int polling) {
        super(layer, context);
        this.lnk = new SLnkManager((SLinkLayer) layer.lower, this, context.address);
        // One periodic service whose period is 1000 times polling, for example 5000 for a polling
        // value of 5.
        periodic = new Vector(1);
        periodic.addElement(new PeriodicService(1000 * polling, null, this));
    }
}

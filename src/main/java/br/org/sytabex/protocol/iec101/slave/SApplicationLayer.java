/*
 * Turns each frame from below into an Asdu using the manager's prange and passes it to the manager
 * for evaluation.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.ApplicationLayer;
import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;

public class SApplicationLayer extends ApplicationLayer {

    public boolean clock = false;
    public int caa = 1;

    public SAppManager manager;

    /**
     * manager must be assigned before start is called.
     */
    public void start() {
        launch();
        manager.start();
    }

    @Override
    public void lowerEvent(Object object) throws IEC608705Exception {
        Asdu asdu = reader.build(object, manager.prange);
        manager.evaluate(asdu);
        asdu = null;
    }
}

/*
 * Checks each frame from below, passes its user data upward unless it repeats the last one, and
 * lets SLnkManager evaluate the control field; the reply gets fresh acd and dfc bits before it is
 * written out. Services coming down from the application go to SLnkManager.request for queuing.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.CodeProperties;
import br.org.sytabex.protocol.iec101.common.Frame;
import br.org.sytabex.protocol.iec101.common.FrameReader;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.LinkLayer;
import br.org.sytabex.protocol.iec101.common.LnkService;

public class SLinkLayer extends LinkLayer {

    private static final boolean MODE = true;
    public SLnkManager manager;

    public SLinkLayer() {
        this.mode = MODE;
    }

    /**
     * Evaluate the received frame and send back the response.
     */
    @Override
    public void lowerEvent(Object object) throws IEC608705Exception {
        Frame frame = FrameReader.build(object);
        if (frame == null) {
            CodeProperties.lnklog("Receive a null frame from lower physical layer.");
            return;
        }
        // Only frames with PRM set are handled; others are logged and dropped without a reply.
        if (!frame.control.prm) {
            CodeProperties.lnklog("Receive a reverse direction frame: PRM=" + frame.control.prm);
            frame = null;
            return;
        }
        // Any user data is passed upward before the control field is evaluated, unless the frame
        // repeats the last one (fcv set and fcb unchanged).
        if (!frame.user.data.isEmpty() && !(frame.control.fcvDfc && frame.control.fcbAcd == manager.fcb)) {
            send(frame.user);
        }
        LnkService svc = manager.evaluate(frame);
        if (svc != null) {
            this.toLower(svc);
        }
        frame = null;
    }

    public void toLower(LnkService svc) throws IEC608705Exception {
        // acd and dfc are recomputed from the class 1 queue at send time, so a reply built
        // earlier, such as a cached lastMessage, still reports the current queue state.
        svc.control.fcbAcd = manager.computeAcd();
        svc.control.fcvDfc = manager.computeDfc();
        this.buildAndWrite(svc);
    }

    @Override
    public void upperEvent(Object object) {
        try {
            manager.request((LnkService) object);
        } catch (IEC608705Exception e) {}
    }
}

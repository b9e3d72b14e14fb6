/*
 * Holds the slave link state: fcb, a class 1 queue, a class 2 queue, the stored end-of-init
 * service and the last reply. evaluate reads each incoming control field, answers repeats with
 * lastMessage and otherwise picks a reply by function code, while request fills the queues from
 * the application side. The reply objects cack, cnack, rnack and rlnk are shared and reused for
 * every answer.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.CodeProperties;
import br.org.sytabex.protocol.iec101.common.Frame;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.LnkManager;
import br.org.sytabex.protocol.iec101.common.LnkService;

import com.ajile.util.FifoQueue;

public class SLnkManager extends LnkManager {

    public static final byte ACK = 1;
    public static final byte NACK = 2;
    public static final boolean PRM = false;

    protected FifoQueue class1;
    protected FifoQueue class2;
    protected SLnkService endOfInit;
    protected SLnkService lastMessage;

    /**
     * acd is true while the class 1 queue holds anything, for example the end-of-init service
     * queued by a reset.
     */
    protected boolean computeAcd() {
        if (!class1.isEmpty())
            acd = true;
        else
            acd = false;
        return acd;
    }

    /**
     * dfc is true only while the class 1 queue reports itself full.
     */
    protected boolean computeDfc() {
        if (class1.isFull())
            dfc = true;
        else
            dfc = false;
        return dfc;
    }

    /**
     * A class 1 event sends cack down at once through the link layer; other types do nothing.
     */
    public void appEvent(byte type) throws IEC608705Exception {
        switch (type) {
            case SLnkService.DATA_CLASS_1:
                ((SLinkLayer) layer).toLower(cack);
                break;
            default:
        }
    }

    protected boolean needAck;

    public void msgFromAppManager() {}

    /**
     * The service's address is overwritten with this link's address. An END_OF_INIT service is
     * only stored until the next reset, and class 2 drops its oldest entry when full so the newest
     * values are kept.
     */
    public void request(LnkService service) throws IEC608705Exception {
        SLnkService svc = (SLnkService) service;
        svc.address = this.address;
        switch (svc.type) {
            case SLnkService.END_OF_INIT:
                endOfInit = svc;
                break;
            case SLnkService.DATA_CLASS_1:
                class1.enqueue(svc);
                break;
            case SLnkService.DATA_CLASS_2:
                CodeProperties.lnklog("Data class 2");

                if (class2.isFull()) {
                    class2.dequeue();
                }
                class2.enqueue(svc);
                break;
            default:
        }
    }

    public LnkService evaluate(Frame frame) throws IEC608705Exception {
        SLnkService svc = null;

        // With fcv set, a frame whose fcb equals the stored fcb is a repeat and gets lastMessage
        // again; otherwise the stored fcb flips to match. For example, stored false and incoming
        // true flips it to true, and a second frame with fcb true is answered from lastMessage.
        fcv = frame.control.fcvDfc;
        if (fcv) {
            if (frame.control.fcbAcd == fcb) {
                return lastMessage;
            } else {
                fcb = !fcb;
            }
        }
        switch (frame.control.function) {
            case 0:
                CodeProperties.lnklog("Reset link layer");
                // A reset with fcv set flips fcb back, undoing the flip above, and gets no reply.
                if (fcv) {
                    fcb = !fcb;
                    return null;
                }
                while (!class1.isEmpty()) class1.dequeue();
                while (!class2.isEmpty()) class2.dequeue();
                fcb = false;
                if (endOfInit != null) {
                    class1.enqueue(endOfInit);
                    lastMessage = cack;
                } else {
                    lastMessage = cnack;
                }
                return lastMessage;

            case 3:
                if (!fcv) {
                    lastMessage = cnack;
                }
                lastMessage = cack;
                return lastMessage;

            case 4:
                if (fcv) {
                    fcb = !fcb;
                    return null;
                }
                return null;

            case 9:
                CodeProperties.lnklog("Request Link Status");
                if (fcv) {
                    return null;
                }
                lastMessage = rlnk;
                return lastMessage;

            case 10:
                // Functions 10 and 11 need fcv set; each pops one service from its queue and
                // answers rnack when dequeue gives null.
                if (!fcv) {
                    return null;
                }
                svc = (SLnkService) class1.dequeue();
                if (svc == null) {
                    lastMessage = rnack;
                } else {
                    lastMessage = svc;
                }
                return lastMessage;

            case 11:
                if (!fcv) {
                    return null;
                }
                svc = (SLnkService) class2.dequeue();
                if (svc == null) {
                    lastMessage = rnack;
                } else {
                    svc.data[2] = 1;
                    lastMessage = svc;
                }
                return lastMessage;

            default:
                return null;
        }
    }

    /**
     * These replies are field initializers, run after super(adr) and before the constructor body,
     * so they capture acd and dfc as they are then; SLinkLayer.toLower rewrites both bits on every
     * send.
     */
    protected final SLnkService cack = new SConfirmLnkSvc(this, true);
    protected final SLnkService cnack = new SConfirmLnkSvc(this, false);
    protected final SLnkService rnack = new SRespondNackLnkSvc(this);
    protected final SLnkService rlnk = new SRespondLinkStatusLnkSvc(this);

    /**
     * Must be called before any class 2 request or reset, since the constructor leaves class2
     * null; the queue is sized nb + 1.
     */
    public void setNbMeasure(int nb) {
        class2 = new FifoQueue(nb + 1);
    }

    public SLnkManager(SLinkLayer lay, SAppManager man, int adr) {
        super(adr);
        layer = lay;
        app = man;
        class1 = new FifoQueue(100);
        lay.manager = this;
    }
}

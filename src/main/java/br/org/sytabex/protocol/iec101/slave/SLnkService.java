/*
 * Base for slave link replies; each one is built with a control field whose PRM is
 * SLnkManager.PRM, which is false.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.ControlField;
import br.org.sytabex.protocol.iec101.common.LnkService;

public class SLnkService extends LnkService {

    protected static final byte NOTUSED = 127;

    public static final byte END_OF_INIT   = 0;
    public static final byte DATA_CLASS_1  = 1;
    public static final byte DATA_CLASS_2  = 2;

    /**
     * A service whose type is never set stays NOTUSED and falls into request's default branch, so
     * it is not queued.
     */
    public byte type = NOTUSED;

    public SLnkService(byte order, int address, boolean acd, boolean dfc) {
        super(new ControlField(SLnkManager.PRM, order, acd, dfc), address);
    }
}

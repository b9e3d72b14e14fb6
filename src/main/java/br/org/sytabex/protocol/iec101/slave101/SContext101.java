/*
 * Shared state for a slave session. It passes the address and the label "slave101" to Context,
 * stores the common address and the clock and time-tag options, and records its creation time in
 * milliseconds; gi starts false.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.Context;

public class SContext101 extends Context
{
    public long start;
    public int caa;
    public boolean clock;
    public boolean extendedTime;
    public boolean gi = false;
    public short qoi;
    public short qcc;

    public SContext101(int address, int caa, boolean clock, boolean extendedTime)
    {
        super(address, "slave101");
        start = System.currentTimeMillis();
        this.caa = caa;
        this.clock = clock;
        this.extendedTime = extendedTime;
    }
}

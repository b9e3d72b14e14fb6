package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Two octet binary time, milliseconds.
 */
public class CP16Time2a extends Information {

    public CP16Time2a() {
        // Two octets, with no masks for separate values.
        super(2, new long[] {});
    }
}

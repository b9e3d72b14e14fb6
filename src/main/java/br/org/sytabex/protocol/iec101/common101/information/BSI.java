package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Binary state information, 32 bits.
 */
public class BSI extends Information {

    public BSI() {
        // Four octets, with no masks for separate values.
        super(4, new long[] {});
    }
}

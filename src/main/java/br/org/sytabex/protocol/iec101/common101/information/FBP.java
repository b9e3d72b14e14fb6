package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Fixed test bit pattern.
 */
public class FBP extends Information {

    public FBP() {
        // Two octets, with no masks for separate values.
        super(2, new long[] {});
    }
}

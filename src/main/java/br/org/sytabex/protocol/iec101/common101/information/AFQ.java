package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Acknowledge file or section qualifier.
 */
public class AFQ extends Information {

    public AFQ() {
        // One octet, split into its low four bits and its high four bits.
        super(1, new long[] {0x0F, 0xF0});
    }
}

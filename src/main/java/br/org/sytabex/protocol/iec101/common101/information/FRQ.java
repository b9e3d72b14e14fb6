package br.org.sytabex.protocol.iec101.common101.information;

/**
 * File ready qualifier: cause, negative confirmation.
 */
public class FRQ extends Information {

    public FRQ() {
        // One octet: cause in bits 0-6, negative confirmation in bit 7.
        super(1, new long[] {0x7F, 0x80});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Cause of initialization: cause, after a change of local parameters.
 */
public class COI extends Information {

    public COI() {
        // One octet: the cause in bits 0-6 and the flag in bit 7.
        super(1, new long[] {0x7F, 0x80});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Double-point information with quality: state, blocked, substituted, not topical, invalid.
 */
public class DIQ extends Information {

    public DIQ() {
        // One octet: state in bits 0-1, bits 2-3 unmasked, then the four flags in bits 4-7.
        super(1, new long[] {0x03, 0x10, 0x20, 0x40, 0x80});
    }
}

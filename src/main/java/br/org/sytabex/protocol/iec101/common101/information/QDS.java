package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Quality descriptor: overflow, blocked, substituted, not topical, invalid.
 */
public class QDS extends Information {

    public QDS() {
        // Bit 0, then bits 4 to 7. Bits 1 to 3 have no pval of their own.
        super(1, new long[] {0x01, 0x10, 0x20, 0x40, 0x80});
    }
}

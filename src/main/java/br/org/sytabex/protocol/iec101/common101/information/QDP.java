package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Quality of protection events: elapsed time invalid, blocked, substituted, not topical, invalid.
 */
public class QDP extends Information {

    public QDP() {
        // Bits 3 to 7, one each. The low three bits have no pval of their own.
        super(1, new long[] {0x08, 0x10, 0x20, 0x40, 0x80});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Single event of protection equipment: state, elapsed time invalid, blocked, substituted, not topical, invalid.
 */
public class SEP extends Information {

    public SEP() {
        // pval 0 is the two low bits, then bits 3 to 7 one each. Bit 2 has no pval.
        super(1, new long[] {0x03, 0x08, 0x10, 0x20, 0x40, 0x80});
    }
}

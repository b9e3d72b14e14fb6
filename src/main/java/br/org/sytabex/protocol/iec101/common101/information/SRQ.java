package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Section ready qualifier: cause, not ready.
 */
public class SRQ extends Information {

    public SRQ() {
        // pval 0 is the low seven bits, pval 1 the top bit.
        super(1, new long[] {0x7F, 0x80});
    }
}

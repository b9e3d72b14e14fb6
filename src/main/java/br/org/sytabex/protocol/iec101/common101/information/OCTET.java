package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Octet of a segment.
 */
public class OCTET extends Information {

    public OCTET() {
        // One octet with no inner values, so any pval means the whole element.
        super(1, new long[] {});
    }
}

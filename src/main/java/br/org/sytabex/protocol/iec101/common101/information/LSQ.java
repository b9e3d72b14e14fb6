package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Last section or segment qualifier.
 */
public class LSQ extends Information {

    public LSQ() {
        // One octet with no inner values, so any pval means the whole element.
        super(1, new long[] {});
    }
}

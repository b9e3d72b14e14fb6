package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Single command: state, qualifier, select/execute.
 */
public class SCO extends Information {

    public SCO() {
        // pval 0 is bit 0, pval 1 bits 2 to 6, pval 2 the top bit.
        super(1, new long[] {0x01, 0x7C, 0x80});
    }
}

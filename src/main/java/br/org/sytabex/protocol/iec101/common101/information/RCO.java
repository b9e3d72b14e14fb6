package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Regulating step command: state, qualifier, select/execute.
 */
public class RCO extends Information {

    public RCO() {
        // pval 0 is the two low bits, pval 1 bits 2 to 6, pval 2 the top bit.
        super(1, new long[] {0x03, 0x7C, 0x80});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of parameter of measured values: kind, local change, in operation.
 */
public class QPM extends Information {

    public QPM() {
        // pval 0 is the low six bits, pval 1 is bit 6, pval 2 is bit 7.
        super(1, new long[] {0x3F, 0x40, 0x80});
    }
}

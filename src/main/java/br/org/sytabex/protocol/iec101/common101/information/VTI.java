package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Value with transient state indication: value, transient.
 */
public class VTI extends Information {

    public VTI() {
        // pval 0 is the low seven bits, pval 1 the top bit.
        super(1, new long[] {0x7F, 0x80});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of counter interrogation: request, freeze.
 */
public class QCC extends Information {

    public QCC() {
        // pval 0 is the low six bits, pval 1 the top two bits shifted down.
        super(1, new long[] {0x3F, 0xC0});
    }
}

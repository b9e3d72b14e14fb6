package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of command: qualifier, select/execute.
 */
public class QOC extends Information {

    public QOC() {
        // pval 0 is bits 2 to 6 read as one number, pval 1 the top bit.
        super(1, new long[] {0x7C, 0x80});
    }
}

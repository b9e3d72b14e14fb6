package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of set-point command: qualifier, select/execute.
 */
public class QOS extends Information {

    public QOS() {
        // pval 0 is the low seven bits, pval 1 the top bit.
        super(1, new long[] {0x7F, 0x80});
    }
}

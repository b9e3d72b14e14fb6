package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of parameter activation.
 */
public class QPA extends Information {

    public QPA() {
        // One octet with no inner values, so any pval means the whole element.
        super(1, new long[] {});
    }
}

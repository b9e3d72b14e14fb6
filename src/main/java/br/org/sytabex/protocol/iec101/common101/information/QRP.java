package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of reset process command.
 */
public class QRP extends Information {

    public QRP() {
        // One octet with no inner values, so any pval means the whole element.
        super(1, new long[] {});
    }
}

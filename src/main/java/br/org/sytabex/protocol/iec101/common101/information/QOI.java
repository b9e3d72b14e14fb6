/*
 * One-octet qualifier with no masks, so any pval reads the whole octet.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Qualifier of interrogation.
 */
public class QOI extends Information {

    public QOI() {
        super(1, new long[] {});
    }
}

/*
 * One-octet unsigned length of segment, read and written whole.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Length of segment.
 */
public class LOS extends Information {

    public LOS() {
        super(1, new long[] {});
    }
}

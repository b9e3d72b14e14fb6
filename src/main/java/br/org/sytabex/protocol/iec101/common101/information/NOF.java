/*
 * Two-octet unsigned element, low octet first, with no sub-values to select.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Name of file.
 */
public class NOF extends Information {

    public NOF() {
        super(2, new long[] {});
    }
}

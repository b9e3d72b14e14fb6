/*
 * Two-octet signed element: octets FF FF read back as Integer -1.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Normalized value.
 */
public class NVA extends Information {

    public NVA() {
        super(2, new long[] {}, true);
    }
}

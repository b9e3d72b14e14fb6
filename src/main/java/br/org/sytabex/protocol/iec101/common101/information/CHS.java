/*
 * A one-octet checksum information element with no subfield masks.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Checksum.
 */
public class CHS extends Information {

    public CHS() {
        super(1, new long[] {});
    }
}

/*
 * Two-octet signed element; get sign-extends, so 0x8000 reads as Integer -32768.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Scaled value.
 */
public class SVA extends Information {

    public SVA() {
        super(2, new long[] {}, true);
    }
}

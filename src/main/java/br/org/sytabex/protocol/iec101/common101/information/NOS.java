/*
 * One-octet unsigned element; the empty mask array makes every pval mean the whole.
 */
package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Name of section.
 */
public class NOS extends Information {

    public NOS() {
        super(1, new long[] {});
    }
}

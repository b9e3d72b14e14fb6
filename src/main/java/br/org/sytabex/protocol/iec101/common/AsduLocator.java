package br.org.sytabex.protocol.iec101.common;

/**
 * A place in an ASDU: the information object address, the element of that object, and the value
 * inside the element (-1 for the whole element).
 */
public class AsduLocator {

    public short ioa;
    public short pie;
    public short pval;

    /**
     * Values are stored as given, with no range check.
     */
    public AsduLocator(short ioa, short pie, short pval) {
        this.ioa = ioa;
        this.pie = pie;
        this.pval = pval;
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Status of file: status, last file, definition, active.
 */
public class SOF extends Information {

    public SOF() {
        // pval 0 is the low five bits, then bits 5, 6 and 7 one each.
        super(1, new long[] {0x1F, 0x20, 0x40, 0x80});
    }
}

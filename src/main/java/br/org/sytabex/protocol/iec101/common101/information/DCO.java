package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Double command: state, qualifier, select/execute.
 */
public class DCO extends Information {

    public DCO() {
        // One octet: state in bits 0-1, qualifier in bits 2-6, select/execute in bit 7.
        super(1, new long[] {0x03, 0x7C, 0x80});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Output circuit information: general command, commands to phases L1, L2, L3.
 */
public class OCI extends Information {

    public OCI() {
        // pval 0 to 3 are bits 0 to 3, one bit each.
        super(1, new long[] {0x01, 0x02, 0x04, 0x08});
    }
}

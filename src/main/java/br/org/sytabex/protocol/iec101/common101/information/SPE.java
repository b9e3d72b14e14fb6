package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Start events of protection equipment: general, L1, L2, L3, earth current, reverse.
 */
public class SPE extends Information {

    public SPE() {
        // pval 0 to 5 are bits 0 to 5, one each. The top two bits have no pval.
        super(1, new long[] {0x01, 0x02, 0x04, 0x08, 0x10, 0x20});
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Status and status change detection.
 */
public class SCD extends Information {

    public SCD() {
        // Four octets: pval 0 is the low two octets, pval 1 the high two shifted down.
        super(4, new long[] {0xFFFFL, 0xFFFF0000L});
    }
}

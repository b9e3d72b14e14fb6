package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Select and call qualifier: request, error.
 */
public class SCQ extends Information {

    public SCQ() {
        // pval 0 is the low four bits, pval 1 the high four shifted down.
        super(1, new long[] {0x0F, 0xF0});
    }
}

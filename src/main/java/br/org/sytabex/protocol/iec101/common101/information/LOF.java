package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Length of file or section.
 */
public class LOF extends Information {

    public LOF() {
        // Three octets with no inner values, so get and set always act on the whole element.
        super(3, new long[] {});
    }
}

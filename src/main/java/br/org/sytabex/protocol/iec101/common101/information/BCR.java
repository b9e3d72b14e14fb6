package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Binary counter reading: counter, sequence number, carry, adjusted, invalid.
 */
public class BCR extends Information {

    public BCR() {
        // Five octets: a 32-bit counter, then the sequence number and three flags in the fifth
        // octet.
        super(5, new long[] {0xFFFFFFFFL, 0x1FL << 32, 0x20L << 32, 0x40L << 32, 0x80L << 32});
    }
}

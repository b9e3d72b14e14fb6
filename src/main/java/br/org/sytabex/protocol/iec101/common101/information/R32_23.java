package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Short floating point number, IEEE 754, on four octets.
 */
public class R32_23 extends Information {

    public R32_23() {
        super(4, new long[] {});
    }

    @Override
    public Object get(int pval) {
        // pval is ignored. The four octets are always read as the bits of a float.
        return new Float(Float.intBitsToFloat((int) value));
    }

    /**
     * Takes a Boolean as 1 or 0, and a Number as its float value.
     */
    @Override
    public void set(int pval, Object newValue) {
        float f = newValue instanceof Boolean ? (((Boolean) newValue).booleanValue() ? 1 : 0)
                : ((Number) newValue).floatValue();
        // Masked to 32 bits, so the bits of a negative float do not sign-extend into value.
        value = Float.floatToIntBits(f) & 0xFFFFFFFFL;
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

import java.io.ByteArrayOutputStream;

/**
 * An information element of IEC 60870-5-101: an integer of size octets, low octet first. The
 * masks are the values inside it, in the order of the standard; a value number (pval) out of
 * them means the whole element.
 */
public class Information {

    public long value;
    protected final int size;
    protected final long[] masks;
    /** Whether the whole element is a signed number. */
    protected final boolean signed;

    protected Information(int size, long[] masks, boolean signed) {
        this.size = size;
        this.masks = masks;
        this.signed = signed;
    }

    protected Information(int size, long[] masks) {
        this(size, masks, false);
    }

    /**
     * A Byte for an element of one octet, an Integer up to four, a Long above.
     */
    public Object get(int pval) {
        long result;
        if (pval < 0 || pval >= masks.length) {
            result = value;
            if (signed) {
                // Sign extension: the top octet's sign bit is shifted up to bit 63 and back down,
                // so at size 2 a value of 0xFFFE reads as -2.
                result = (value << (64 - 8 * size)) >> (64 - 8 * size);
            }
        } else {
            // Masked, then shifted down to bit 0. For QOC, value 0x85 with mask 0x7C gives 0x04
            // >>> 2 = 1.
            result = (value & masks[pval]) >>> Long.numberOfTrailingZeros(masks[pval]);
        }
        if (size == 1) {
            return new Byte((byte) result);
        }
        return size <= 4 ? (Object) new Integer((int) result) : (Object) new Long(result);
    }

    /**
     * Takes a Boolean as 1 or 0, and a Number as its integer value.
     */
    public void set(int pval, Object newValue) {
        long n = newValue instanceof Boolean ? (((Boolean) newValue).booleanValue() ? 1 : 0)
                : ((Number) newValue).longValue();
        if (pval < 0 || pval >= masks.length) {
            // Only size octets are kept, so -2 at size 2 is stored as 0xFFFE.
            value = n & mask(size);
        } else {
            // The other values keep their bits. Bits of n wider than the mask are cut off.
            value = (value & ~masks[pval]) | ((n << Long.numberOfTrailingZeros(masks[pval])) & masks[pval]);
        }
    }

    /**
     * Reads the element at offset, and returns the offset after it.
     */
    public int decode(byte[] data, int offset) {
        value = take(data, offset, size);
        return offset + size;
    }

    public void encode(ByteArrayOutputStream out) {
        put(out, value, size);
    }

    protected static long mask(int size) {
        // At size 8 the shift would be 64, which Java treats as a shift of 0, so all ones is
        // returned directly.
        return size >= 8 ? -1L : (1L << (8 * size)) - 1;
    }

    /**
     * The integer of size octets at offset, low octet first.
     */
    public static long take(byte[] data, int offset, int size) {
        long result = 0;
        // Starts from the highest octet, so the octet at offset ends in the low 8 bits.
        for (int i = size - 1; i >= 0; i--) {
            result = (result << 8) | (data[offset + i] & 0xFF);
        }
        return result;
    }

    public static void put(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            // Low octet first. ByteArrayOutputStream.write keeps only the low 8 bits of each
            // shift.
            out.write((int) (value >> (8 * i)));
        }
    }
}

package br.org.sytabex.protocol.iec101.common;

/**
 * Gives a Boolean for a Number: above the threshold (UPPERBOUND), below it (LOWERBOUND) or equal
 * to it (EQUALITY). With logic false the result is inverted.
 */
public class BinaryTranslator implements Translator {

    public static final byte UPPERBOUND = 1;
    public static final byte LOWERBOUND = 2;
    public static final byte EQUALITY = 3;

    public byte type;
    public float threshold;
    public boolean logic;

    public BinaryTranslator(byte type, float threshold, boolean logic) {
        this.type = type;
        this.threshold = threshold;
        this.logic = logic;
    }

    public Object apply(Object obj) {
        // A non-Number throws ClassCastException; null throws NullPointerException.
        float value = ((Number) obj).floatValue();
        boolean result;
        if (type == UPPERBOUND) {
            result = value > threshold;
        } else if (type == LOWERBOUND) {
            result = value < threshold;
        } else {
            // Any type other than UPPERBOUND or LOWERBOUND tests equality, and it compares the
            // floats exactly.
            result = value == threshold;
        }
        // Example: UPPERBOUND, threshold 10, value 12 gives true. With logic false the same case
        // gives false.
        return new Boolean(result == logic);
    }
}

package br.org.sytabex.protocol.lib.math;

/**
 * Text to number conversion of the board's math library.
 */
public class Float {

    /**
     * Throws NumberFormatException on text that is not a number.
     */
    public static float parseFloat(String text) {
        // Delegates to java.lang.Float, so text such as "1e3" or "NaN" is accepted too.
        return java.lang.Float.parseFloat(text);
    }
}

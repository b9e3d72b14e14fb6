package br.org.sytabex.protocol.lib.math;

/**
 * 32-bit fixed point numbers with 16 fraction bits.
 */
public class Math32FP {

    /**
     * 1.0 is 65536; 1.5 is 98304.
     */
    public static final int ONE = 1 << 16;
}

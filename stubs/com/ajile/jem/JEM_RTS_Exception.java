/*
 * Stand-in for the aJile runtime library's trap reporting: prints on the error stream.
 */
package com.ajile.jem;

public class JEM_RTS_Exception {

    public static void printThread(Thread thread) {
        System.err.println("     thread=" + thread);
    }

    public static void printHexInt(int value) {
        System.err.println(Integer.toHexString(value));
    }

    public static void printHexLong(long value) {
        System.err.println(Long.toHexString(value));
    }
}

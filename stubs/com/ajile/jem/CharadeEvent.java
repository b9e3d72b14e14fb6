/*
 * Stand-in for the aJile runtime library's link to the Charade emulator. No emulator is attached,
 * so a breakpoint is only reported on the error stream.
 */
package com.ajile.jem;

public class CharadeEvent {

    public static void breakPoint(int breakCode) {
        System.err.println("[charade] breakpoint " + breakCode);
    }

    public static void breakPoint(String message) {
        System.err.println("[charade] " + message);
    }
}

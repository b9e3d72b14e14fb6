package br.org.sytabex.protocol.iec101.common;

/**
 * The protocol's log: station messages, and link layer messages.
 */
public class CodeProperties {

    public static void log(String message) {
        System.out.println(message);
    }

    public static void lnklog(String message) {
        // Both logs go to standard output and differ only by this prefix.
        System.out.println("[link] " + message);
    }
}

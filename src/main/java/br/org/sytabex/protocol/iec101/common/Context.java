package br.org.sytabex.protocol.iec101.common;

/**
 * A station: its link address and its name.
 */
public class Context {

    public int address;
    public String name;

    /**
     * No check is made; any address is stored.
     */
    public Context(int address, String name) {
        this.address = address;
        this.name = name;
    }
}

package br.org.sytabex.protocol.iec101.common;

/**
 * The state of a link: its address and its control bits.
 */
public class LnkManager {

    public int address;
    public boolean acd;
    public boolean dfc;
    public boolean fcb;
    public boolean fcv;
    public LinkLayer layer;
    public AppManager app;

    /**
     * Control bits start false; layer and app are set afterwards.
     */
    public LnkManager(int address) {
        this.address = address;
    }
}

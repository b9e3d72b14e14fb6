package br.org.sytabex.protocol.iec101.common;

/**
 * A received link frame.
 */
public class Frame {

    public ControlField control;
    /**
     * Never null; a fixed frame leaves it empty.
     */
    public UserData user = new UserData();
}

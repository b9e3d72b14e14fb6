package br.org.sytabex.protocol.iec101.common;

import java.util.Vector;

/**
 * The user data of a variable frame as Bytes: link address, then ASDU. Empty for a fixed frame.
 */
public class UserData {

    /**
     * Holds one Byte per octet, in frame order.
     */
    public Vector data = new Vector();
}

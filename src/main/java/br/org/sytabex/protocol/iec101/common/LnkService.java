package br.org.sytabex.protocol.iec101.common;

/**
 * A link frame to send: control field, link address, and the ASDU octets (none for a fixed frame).
 */
public class LnkService implements Cloneable {

    public ControlField control;
    public int address;
    public byte[] data;

    public LnkService(ControlField control, int address) {
        this.control = control;
        this.address = address;
    }

    /**
     * A copy that can carry its own data.
     */
    public LnkService copy() {
        try {
            // The clone is shallow: control is shared with the original, so only data may be
            // replaced on the copy.
            return (LnkService) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new InternalError();
        }
    }
}

package br.org.sytabex.protocol.iec101.common;

/**
 * What identifies an ASDU: type identification, variable structure qualifier, cause of
 * transmission and common address.
 */
public abstract class AsduKey {

    public short id;
    public short vsq;
    public short cot;
    public int caa;

    /**
     * Values are stored as given; each subclass's check decides which of them must match.
     */
    public AsduKey(short id, short vsq, short cot, int caa) {
        this.id = id;
        this.vsq = vsq;
        this.cot = cot;
        this.caa = caa;
    }

    /**
     * Whether the ASDU matches this key.
     */
    public abstract boolean check(Asdu asdu);
}

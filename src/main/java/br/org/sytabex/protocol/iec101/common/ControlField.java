package br.org.sytabex.protocol.iec101.common;

/**
 * The control octet of a link frame: PRM (bit 6), bool1 (bit 5: FCB from the primary, ACD from
 * the secondary), bool2 (bit 4: FCV from the primary, DFC from the secondary), function (bits 0-3).
 */
public class ControlField {

    public boolean prm;
    public byte function;
    public boolean bool1;
    public boolean bool2;

    public ControlField(boolean prm, byte function, boolean bool1, boolean bool2) {
        this.prm = prm;
        this.function = function;
        this.bool1 = bool1;
        this.bool2 = bool2;
    }

    public ControlField(byte octet) {
        this((octet & 0x40) != 0, (byte) (octet & 0x0F), (octet & 0x20) != 0, (octet & 0x10) != 0);
    }

    public byte toByte() {
        return (byte) ((prm ? 0x40 : 0) | (bool1 ? 0x20 : 0) | (bool2 ? 0x10 : 0) | (function & 0x0F));
    }
}

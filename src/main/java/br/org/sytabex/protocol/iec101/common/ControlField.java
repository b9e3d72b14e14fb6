package br.org.sytabex.protocol.iec101.common;

/**
 * The control octet of a link frame: PRM (bit 6), fcbAcd (bit 5: FCB from the primary, ACD from
 * the secondary), fcvDfc (bit 4: FCV from the primary, DFC from the secondary), function (bits 0-3).
 */
public class ControlField {

    public boolean prm;
    public byte function;
    public boolean fcbAcd;
    public boolean fcvDfc;

    public ControlField(boolean prm, byte function, boolean fcbAcd, boolean fcvDfc) {
        this.prm = prm;
        this.function = function;
        this.fcbAcd = fcbAcd;
        this.fcvDfc = fcvDfc;
    }

    public ControlField(byte octet) {
        // Bit 7 is ignored. Example: 0x73 gives prm, fcbAcd and fcvDfc all true, and function 3.
        this((octet & 0x40) != 0, (byte) (octet & 0x0F), (octet & 0x20) != 0, (octet & 0x10) != 0);
    }

    public byte toByte() {
        // Function is masked to four bits, so 0x13 is written as 3. Bit 7 is always 0.
        return (byte) ((prm ? 0x40 : 0) | (fcbAcd ? 0x20 : 0) | (fcvDfc ? 0x10 : 0) | (function & 0x0F));
    }
}

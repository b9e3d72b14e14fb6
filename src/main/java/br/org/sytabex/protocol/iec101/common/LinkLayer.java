package br.org.sytabex.protocol.iec101.common;

import java.io.IOException;

/**
 * The link layer between an application layer (upper) and a physical layer (lower).
 */
public abstract class LinkLayer {

    public boolean mode;
    public ApplicationLayer upper;
    public PhysicalLayer lower;

    /**
     * Hands user data to the upper layer. An ASDU it cannot take is logged, so the frame is still
     * answered.
     */
    public void send(UserData data) {
        try {
            // The upper layer receives the UserData object itself, not octets.
            upper.lowerEvent(data);
        } catch (IEC608705Exception e) {
            CodeProperties.log(e.getMessage());
        }
    }

    /**
     * Writes the service as a fixed frame, or as a variable frame when it carries data. The link
     * address takes the physical layer's lnkSz octets, low octet first.
     */
    public void buildAndWrite(LnkService svc) throws IEC608705Exception {
        // A null data array and an empty one both give a fixed frame.
        byte[] data = svc.data == null ? new byte[0] : svc.data;
        // L counts C, the address and the ASDU. With lnkSz 1 and 10 data octets it is 12.
        int size = 1 + lower.lnkSz + data.length;
        int start = data.length == 0 ? 1 : 4;
        // The frame adds its header, CS and end octet. L 12 makes a variable frame of 18 octets; a
        // fixed frame with lnkSz 1 is 5, the size PhysicalLayer.listen reads.
        byte[] frame = new byte[start + size + 2];
        if (start == 1) {
            frame[0] = 0x10;
        } else {
            frame[0] = frame[3] = 0x68;
            // L is a single octet, so a size above 255 keeps only its low eight bits.
            frame[1] = frame[2] = (byte) size;
        }
        frame[start] = svc.control.toByte();
        for (int i = 0; i < lower.lnkSz; i++) {
            // Low octet first. Example: address 0x1234 with lnkSz 2 writes 0x34, then 0x12.
            frame[start + 1 + i] = (byte) (svc.address >> (8 * i));
        }
        System.arraycopy(data, 0, frame, start + 1 + lower.lnkSz, data.length);
        // The sum runs from C to the last data octet, the same span FrameReader checks.
        frame[start + size] = FrameReader.checksum(frame, start, start + size);
        frame[start + size + 1] = 0x16;
        try {
            lower.write(frame);
        } catch (IOException e) {
            // Only the IOException's message is kept.
            throw new IEC608705Exception("Cannot write on " + lower.name + ": " + e.getMessage());
        }
    }

    public abstract void lowerEvent(Object object) throws IEC608705Exception;

    public abstract void upperEvent(Object object);
}

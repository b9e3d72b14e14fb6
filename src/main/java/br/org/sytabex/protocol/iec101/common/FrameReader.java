package br.org.sytabex.protocol.iec101.common;

/**
 * Reads FT1.2 frames: fixed 0x10 C A CS 0x16, variable 0x68 L L 0x68 C A ASDU CS 0x16.
 */
public class FrameReader {

    /**
     * Returns the frame the octets hold, or null when its shape or checksum is wrong.
     */
    public static Frame build(Object object) {
        byte[] octets = (byte[]) object;
        int length = octets.length;
        int start;
        // In a fixed frame the control octet sits at index 1.
        if (length >= 5 && octets[0] == 0x10) {
            start = 1;
        } else if (length >= 8 && octets[0] == 0x68 && octets[3] == 0x68 && octets[1] == octets[2]
                && (octets[1] & 0xFF) == length - 6) {
            start = 4;
        } else {
            return null;
        }
        // CS covers C up to the octet before CS, and the last octet must be 0x16.
        if (octets[length - 1] != 0x16 || checksum(octets, start, length - 2) != octets[length - 2]) {
            return null;
        }
        Frame frame = new Frame();
        frame.control = new ControlField(octets[start]);
        if (start == 4) {
            // Copying starts right after C, so the link address octets come first in the user
            // data.
            for (int i = 5; i < length - 2; i++) {
                frame.user.data.addElement(new Byte(octets[i]));
            }
        }
        return frame;
    }

    /**
     * The octet sum of octets from to end (excluded).
     */
    public static byte checksum(byte[] octets, int from, int end) {
        int sum = 0;
        for (int i = from; i < end; i++) {
            sum += octets[i];
        }
        // Only the low eight bits are kept. Example: 0xF0 + 0x20 gives 0x10, the sum modulo 256.
        return (byte) sum;
    }
}

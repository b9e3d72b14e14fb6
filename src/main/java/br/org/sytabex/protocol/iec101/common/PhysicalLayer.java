package br.org.sytabex.protocol.iec101.common;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The serial line under the link layer. It cuts the octets it reads into FT1.2 frames and hands
 * each to the link layer (upper), and writes the frames the link layer builds.
 */
public class PhysicalLayer {

    public LinkLayer upper;
    /** Port name, "com1" being /dev/com1 on Linux. */
    public String name;
    public int baud;
    public int parity;
    public int data;
    public int stop;
    /** Size of the link address field in octets. */
    public int lnkSz;

    protected SerialPort port;
    protected InputStream in;
    protected OutputStream out;

    public PhysicalLayer(String name, int baud, int parity, int data, int stop, int lnkSz) {
        this.name = name;
        this.baud = baud;
        this.parity = parity;
        this.data = data;
        this.stop = stop;
        this.lnkSz = lnkSz;
    }

    /**
     * Opens the port; false when it cannot be opened.
     */
    public boolean open() {
        try {
            port = SerialPort.getCommPort(name);
            port.setComPortParameters(baud, data, parity, stop);
            // Reads block with no timeout, so listen waits until octets arrive or the port closes.
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, 0, 0);
            // A port that exists but will not open falls through to the log and returns false.
            if (port.openPort()) {
                in = port.getInputStream();
                out = port.getOutputStream();
                return true;
            }
        } catch (SerialPortInvalidPortException e) {
            // With no port, close does nothing.
            port = null;
        }
        CodeProperties.log("Cannot open port " + name);
        return false;
    }

    /**
     * Closes the port, which ends listen.
     */
    public void close() {
        if (port != null) {
            port.closePort();
        }
    }

    /**
     * Writes are synchronized, so frames sent from different threads never interleave on the line.
     */
    public synchronized void write(byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    /**
     * Reads frames until the line closes. Octets that start no frame are skipped. The link layer
     * gets each frame under its lock, so services from other threads wait for the reply.
     */
    public void listen() {
        try {
            int first;
            while ((first = in.read()) >= 0) {
                byte[] frame;
                int next = 1;
                if (first == 0x10) {
                    // A fixed frame holds start, C, lnkSz address octets, CS and end. With lnkSz 1
                    // that is 5 octets.
                    frame = new byte[4 + lnkSz];
                } else if (first == 0x68) {
                    int length = in.read();
                    if (length < 0) {
                        // End of stream ends listen and with it the application layer's thread.
                        return;
                    }
                    // L counts C through the last ASDU octet; the 0x68 L L 0x68 header and CS 0x16
                    // add 6 more. L 12 gives 18.
                    frame = new byte[length + 6];
                    // The second L and the rest are read below, so FrameReader is the one that
                    // checks both L octets match.
                    frame[next++] = (byte) length;
                } else {
                    // Octets outside a frame are dropped one at a time until a start octet
                    // arrives.
                    continue;
                }
                frame[0] = (byte) first;
                while (next < frame.length) {
                    int octet = in.read();
                    if (octet < 0) {
                        // End of stream inside a frame drops the partial frame and ends listen.
                        return;
                    }
                    frame[next++] = (byte) octet;
                }
                synchronized (upper) {
                    try {
                        upper.lowerEvent(frame);
                    } catch (IEC608705Exception e) {
                        // A frame that fails is logged, and reading goes on with the next octet.
                        CodeProperties.log(e.getMessage());
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error, such as the port closing, ends listen and so the thread.
            CodeProperties.log("Line " + name + " closed: " + e.getMessage());
        }
    }
}

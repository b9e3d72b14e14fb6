/*
 * Serves as the physical layer under the link layer of a station built from the sample files. A
 * test writes master frames into a pipe and reads what the station wrote back. ask drives each
 * exchange, and control tracks the FCB that alternates over frames with FCV.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.luciol.database.DatabaseApp;
import br.org.sytabex.protocol.iec101.common.PhysicalLayer;
import br.org.sytabex.protocol.iec101.slave.SLinkLayer;
import br.org.sytabex.protocol.lib.xml.KXMLElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The sample station of src/main/resources, built by SConfiguration101, on a line whose other end
 * the test writes as the master.
 */
class Station extends PhysicalLayer {

    SConfiguration101 config = new SConfiguration101();
    SLinkLayer lnk;
    /**
     * Master side of the pipe; open connects the station's input to it.
     */
    PipedOutputStream master = new PipedOutputStream();
    /**
     * Collects each octet the station sends; ask clears it before each request.
     */
    ByteArrayOutputStream written = new ByteArrayOutputStream();
    boolean fcb;

    /**
     * edit is replaced by by in the sample configuration text, so a test can change one attribute;
     * each station loads a fresh active database.
     */
    Station(String edit, String by) throws Exception {
        super("line", 9600, 2, 8, 1, 1);
        DatabaseApp.ACTIVE = new DatabaseApp();
        DatabaseApp.ACTIVE.inputFromXML(Slave101.read("src/main/resources/database.xml"));
        KXMLElement xml = new KXMLElement();
        xml.parseString(new String(Files.readAllBytes(Paths.get("src/main/resources/slave101.xml"))).replace(edit, by));
        config.inputFromXML(xml);
        // The link layer built by the configuration is wired onto this line in both directions.
        lnk = (SLinkLayer) config.app.lower;
        lnk.lower = this;
        upper = lnk;
    }

    Station() throws Exception {
        // Replacing the empty string with itself leaves the file unchanged.
        this("", "");
    }

    @Override
    public boolean open() {
        try {
            in = new PipedInputStream(master, 4096);
        } catch (IOException e) {
            return false;
        }
        out = written;
        return true;
    }

    @Override
    public void close() {
        try {
            master.close();
        } catch (IOException e) {
        }
    }

    static int[] fixed(int control) {
        // The checksum is control plus address 1: control 0x49 gives 0x4A.
        return new int[] {0x10, control, 1, (control + 1) & 0xFF, 0x16};
    }

    static int[] variable(int control, int... asdu) {
        // Eight octets wrap the ASDU, and both lengths count control and address: a 7-octet ASDU
        // gives lengths of 9.
        int[] frame = new int[asdu.length + 8];
        frame[0] = frame[3] = 0x68;
        frame[1] = frame[2] = asdu.length + 2;
        frame[4] = control;
        frame[5] = 1;
        System.arraycopy(asdu, 0, frame, 6, asdu.length);
        int sum = 0;
        for (int i = 4; i < frame.length - 2; i++) {
            sum += frame[i];
        }
        frame[frame.length - 2] = sum & 0xFF;
        frame[frame.length - 1] = 0x16;
        return frame;
    }

    /**
     * A primary frame of the function: with FCV the FCB toggles.
     */
    int control(int function, boolean fcv) {
        if (fcv) {
            fcb = !fcb;
        }
        // Function 3 with FCV, after FCB false, toggles FCB to true: 0x40 | 0x20 | 0x10 | 3 =
        // 0x73.
        return 0x40 | (fcv && fcb ? 0x20 : 0) | (fcv ? 0x10 : 0) | function;
    }

    /**
     * Writes the octets as the master and returns the station's reply, empty when none comes.
     */
    int[] ask(int... octets) throws Exception {
        written.reset();
        for (int i = 0; i < octets.length; i++) {
            master.write(octets[i]);
        }
        master.flush();
        for (int wait = 0; wait < 60; wait++) {
            byte[] reply = written.toByteArray();
            // Complete at 5 octets for a fixed frame or at the length octet plus 6; a single-octet
            // reply never matches. Silence for about 300 ms gives an empty result.
            if (reply.length >= 5 && reply.length == (reply[0] == 0x10 ? 5 : (reply[1] & 0xFF) + 6)) {
                int[] result = new int[reply.length];
                for (int i = 0; i < reply.length; i++) {
                    result[i] = reply[i] & 0xFF;
                }
                return result;
            }
            Thread.sleep(5);
        }
        return new int[0];
    }

    /**
     * The ASDU of a variable reply, after its control and address octets.
     */
    static int[] asdu(int[] reply) {
        // Fixed frames of 5 octets give an empty ASDU.
        return reply.length < 8 ? new int[0] : Arrays.copyOfRange(reply, 6, reply.length - 2);
    }

    int[] poll(int function) throws Exception {
        return asdu(ask(fixed(control(function, true))));
    }

    /**
     * Starts the station, resets the link and reads the end of initialization.
     */
    Station started() throws Exception {
        config.start();
        ask(fixed(control(0, false)));
        // Cleared after the reset so the first polled frame carries FCB 1.
        fcb = false;
        poll(10);
        return this;
    }
}

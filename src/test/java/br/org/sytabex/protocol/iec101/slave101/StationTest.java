/*
 * Runs whole exchanges against the sample station. After a reset, the test polls class 1 and class
 * 2 and sends user data, checking each ASDU as octets. Each ASDU here reads as type, count, cause,
 * common address 1, and a two-octet object address low octet first, followed by the values.
 */
package br.org.sytabex.protocol.iec101.slave101;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.org.sytabex.luciol.database.DatabaseApp;
import br.org.sytabex.protocol.iec101.common101.information.CP56Time2a;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class StationTest {

    static final int[] NO_DATA = {};
    Station station;

    @After
    public void stop() {
        // offset is static and the clock test moves it.
        station.config.kill();
        CP56Time2a.offset = 0;
    }

    int[] send(int... asdu) throws Exception {
        // Sends user data with confirm, function 3, with FCV so the FCB alternates.
        return station.ask(Station.variable(station.control(3, true), asdu));
    }

    static int[] head(int[] asdu, int length) {
        return Arrays.copyOf(asdu, length);
    }

    static int[] time(long millis) {
        CP56Time2a time = new CP56Time2a();
        time.setTime(millis);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        time.encode(out);
        int[] octets = new int[7];
        for (int i = 0; i < 7; i++) {
            octets[i] = out.toByteArray()[i] & 0xFF;
        }
        return octets;
    }

    /**
     * Decodes the ASDU's last 7 octets as a time.
     */
    static long time(int[] asdu) {
        CP56Time2a time = new CP56Time2a();
        byte[] octets = new byte[7];
        for (int i = 0; i < 7; i++) {
            octets[i] = (byte) asdu[asdu.length - 7 + i];
        }
        time.decode(octets, 0);
        return time.getTime();
    }

    @Test
    public void endOfInitializationWaitsForTheFirstReset() throws Exception {
        station = new Station();
        station.config.start();
        station.ask(Station.fixed(station.control(0, false)));
        // Type 70 with cause 4 and qualifier 2 waits in class 1 after the reset.
        assertArrayEquals(new int[] {70, 1, 4, 1, 0, 0, 2}, station.poll(10));
    }

    @Test
    public void generalInterrogationSendsTheMappedValues() throws Exception {
        station = new Station().started();
        DatabaseApp.ACTIVE.getDataElement(1).write(Boolean.TRUE, 0);
        // The ACK carries ACD, 0x20, with the confirmation queued in class 1.
        assertArrayEquals(new int[] {0x10, 0x20, 1, 0x21, 0x16}, send(100, 1, 6, 1, 0, 0, 20));
        assertArrayEquals(new int[] {100, 1, 7, 1, 0, 0, 20}, station.poll(10));
        // Type 1 with two objects: address 101, now 1, and 102, still 0. Address 103 follows as
        // type 3.
        assertArrayEquals(new int[] {1, 2, 20, 1, 101, 0, 1, 102, 0, 0}, station.poll(10));
        assertArrayEquals(new int[] {3, 1, 20, 1, 103, 0, 1}, station.poll(10));
        assertArrayEquals(new int[] {100, 1, 10, 1, 0, 0, 20}, station.poll(10));
        assertArrayEquals(NO_DATA, station.poll(10));
    }

    @Test
    public void counterInterrogationSendsTheCounters() throws Exception {
        station = new Station().started();
        send(101, 1, 6, 1, 0, 0, 5);
        assertArrayEquals(new int[] {101, 1, 7, 1, 0, 0, 5}, station.poll(10));
        // Type 15 for address 104, with five zero octets under cause 37.
        assertArrayEquals(new int[] {15, 1, 37, 1, 104, 0, 0, 0, 0, 0, 0}, station.poll(10));
        assertArrayEquals(new int[] {101, 1, 10, 1, 0, 0, 5}, station.poll(10));
    }

    @Test
    public void clockSynchronizationSetsTheStationTimeWhenEnabled() throws Exception {
        long master = System.currentTimeMillis() + 3600000;
        station = new Station().started();
        int[] asdu = {103, 1, 6, 1, 0, 0};
        send(concat(asdu, time(master)));
        int[] confirmation = station.poll(10);
        assertArrayEquals(new int[] {103, 1, 7, 1, 0, 0}, head(confirmation, 6));
        assertEquals(master, time(confirmation), 2000);
        // With clock sync enabled, offset becomes about the one-hour lead of the master.
        assertEquals(3600000, CP56Time2a.offset, 2000);
        // Killed here, since the After method only stops the last station.
        station.config.kill();

        CP56Time2a.offset = 0;
        // With clock="0", the confirmation carries the station's own time and offset stays 0.
        station = new Station("clock=\"1\"", "clock=\"0\"").started();
        send(concat(asdu, time(master)));
        assertEquals(System.currentTimeMillis(), time(station.poll(10)), 2000);
        assertEquals(0, CP56Time2a.offset);
    }

    static int[] concat(int[] a, int[] b) {
        int[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    @Test
    public void delayAcquisitionIsConfirmed() throws Exception {
        station = new Station().started();
        send(106, 1, 6, 1, 0, 0, 0xD2, 0x04);
        // The delay octets, 1234 low octet first, come back unchanged.
        assertArrayEquals(new int[] {106, 1, 7, 1, 0, 0, 0xD2, 0x04}, station.poll(10));
    }

    @Test
    public void measurandsGoToClass2EveryPolling() throws Exception {
        // Polling is cut from 5 to 1, so class 2 gets the measurands after about a second, as
        // double point value 2 at 103.
        station = new Station("polling=\"5\"", "polling=\"1\"").started();
        assertArrayEquals(NO_DATA, station.poll(11));
        DatabaseApp.ACTIVE.getDataElement(3).write(Boolean.TRUE, 0);
        Thread.sleep(1300);
        assertArrayEquals(new int[] {3, 1, 1, 1, 103, 0, 2}, station.poll(11));
    }

    @Test
    public void aChangedValueIsSentAsAnEvent() throws Exception {
        station = new Station().started();
        DatabaseApp.ACTIVE.getDataElement(2).write(Boolean.TRUE, 0);
        int[] event = station.poll(10);
        // Element 2 is address 102; its change arrives as type 30 under cause 3, stamped about
        // now.
        assertArrayEquals(new int[] {30, 1, 3, 1, 102, 0, 1}, head(event, 7));
        assertEquals(System.currentTimeMillis(), time(event), 2000);
        DatabaseApp.ACTIVE.getDataElement(2).write(Boolean.TRUE, 0);
        DatabaseApp.ACTIVE.getDataElement(1).write(Boolean.TRUE, 0);
        // Neither the repeated value on element 2 nor true on element 1 queues an event.
        assertArrayEquals(NO_DATA, station.poll(10));
    }

    @Test
    public void aCommandWritesTheDatabaseAndIsConfirmed() throws Exception {
        station = new Station().started();
        int[] command = Station.variable(station.control(3, true), 45, 1, 6, 1, 201, 0, 1);
        station.ask(command);
        // sent again with the same FCB, as after a lost confirm: confirmed, not run again
        assertArrayEquals(new int[] {0x10, 0x20, 1, 0x21, 0x16}, station.ask(command));
        // Address 201 writes element 2, and that change then arrives as a type 30 event.
        assertArrayEquals(new int[] {45, 1, 7, 1, 201, 0, 1}, station.poll(10));
        assertTrue(DatabaseApp.ACTIVE.getDataElement(2).read().booleanValue());
        assertEquals(30, station.poll(10)[0]);
        assertArrayEquals(NO_DATA, station.poll(10));
    }

    @Test
    public void unknownUnmappedOrShortAsdusAreAcknowledgedAndIgnored() throws Exception {
        station = new Station().started();
        int[] ack = {0x10, 0x00, 1, 0x01, 0x16};
        // A plain ACK without ACD answers an unknown type, type 46, a command short of its value,
        // and a header cut after the cause.
        assertArrayEquals(ack, send(200, 1, 6, 1, 0, 0, 0));
        assertArrayEquals(ack, send(46, 1, 6, 1, 201, 0, 1));
        assertArrayEquals(ack, send(45, 1, 6, 1, 201, 0));
        assertArrayEquals(ack, send(45, 0, 6, 1));
        assertArrayEquals(NO_DATA, station.poll(10));
        assertEquals(false, DatabaseApp.ACTIVE.getDataElement(2).read().booleanValue());
    }
}

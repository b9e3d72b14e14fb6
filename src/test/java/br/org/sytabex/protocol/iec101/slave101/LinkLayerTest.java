/*
 * Drives the slave link layer of the sample station through Station, writing master frames and
 * checking the replies octet by octet.
 */
package br.org.sytabex.protocol.iec101.slave101;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LinkLayerTest {

    Station station;

    @After
    public void stop() {
        station.config.kill();
    }

    @Test
    public void answersTheLinkServicesOfTheMaster() throws Exception {
        station = new Station();
        station.config.start();
        // Request link status, 0x49 (primary bit with function 9), is answered with status 0x0B.
        assertArrayEquals(new int[] {0x10, 0x0B, 1, 0x0C, 0x16}, station.ask(Station.fixed(0x49)));
        // reset: ACK, with ACD for the end of initialization now on class 1
        assertArrayEquals(new int[] {0x10, 0x20, 1, 0x21, 0x16}, station.ask(Station.fixed(0x40)));
        // 0x7A is a class 1 request with FCB and FCV set; its reply carries type 70.
        assertEquals(70, Station.asdu(station.ask(Station.fixed(0x7A)))[0]);
        // Class 2 with nothing queued answers 0x09.
        assertArrayEquals(new int[] {0x10, 0x09, 1, 0x0A, 0x16}, station.ask(Station.fixed(0x5B)));
        assertArrayEquals(new int[] {0x10, 0x00, 1, 0x01, 0x16}, station.ask(Station.fixed(0x73)));
        // Function 4 expects no reply, so nothing comes back.
        assertEquals(0, station.ask(Station.fixed(0x44)).length);
    }

    @Test
    public void resetBeforeTheStationStartsIsRefused() throws Exception {
        station = new Station();
        station.config.app.launch();
        // Launched but not started, the station answers a reset with 0x01 rather than an ACK.
        assertArrayEquals(new int[] {0x10, 0x01, 1, 0x02, 0x16}, station.ask(Station.fixed(0x40)));
    }

    @Test
    public void framesOfBadShapeOrChecksumAreDropped() throws Exception {
        station = new Station();
        station.config.start();
        // The checksum is one too high, then the end octet is wrong, then the length octets 3 and
        // 4 disagree.
        assertEquals(0, station.ask(0x10, 0x49, 1, 0x4B, 0x16).length);
        assertEquals(0, station.ask(0x10, 0x49, 1, 0x4A, 0x17).length);
        assertEquals(0, station.ask(0x68, 0x03, 0x04, 0x68, 0x53, 1, 0x64, 0, 0, 0).length);
        // from a secondary (PRM clear)
        assertEquals(0, station.ask(0x10, 0x09, 1, 0x0A, 0x16).length);
        // octets that start no frame are skipped
        assertEquals(0x0B, station.ask(0xE5, 0x00, 0x10, 0x49, 1, 0x4A, 0x16)[1]);
    }

    @Test
    public void aRepeatedFrameGetsTheLastReplyAgain() throws Exception {
        station = new Station();
        station.config.start();
        station.ask(Station.fixed(0x40));
        int[] first = station.ask(Station.fixed(0x7A));
        assertEquals(70, Station.asdu(first)[0]);
        // With the same FCB, the stored reply is sent again. With the FCB toggled, class 1 then
        // has no data.
        assertArrayEquals(first, station.ask(Station.fixed(0x7A)));
        assertArrayEquals(new int[] {0x10, 0x09, 1, 0x0A, 0x16}, station.ask(Station.fixed(0x5A)));
    }
}

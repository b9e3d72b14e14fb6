/*
 * Checks the slave application around its configuration. It covers start-up from files, two
 * session slots that commit and roll back through XML, parameter round trips and checks, and
 * shutdown. The sample database and configuration under src/main/resources feed the tests here.
 */
package br.org.sytabex.protocol.iec101.slave101;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.org.sytabex.luciol.AppSession;
import br.org.sytabex.luciol.database.DataElement;
import br.org.sytabex.luciol.database.DatabaseApp;
import br.org.sytabex.protocol.lib.xml.KXMLElement;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class Slave101Test {

    @Test
    public void theStartLoadsTheDatabaseAndRunsTheConfiguration() throws Exception {
        File config = File.createTempFile("slave101", ".xml");
        config.deleteOnExit();
        // COM1 in the sample configuration is swapped for UNKNOWN before main reads the copy.
        Files.write(config.toPath(), new String(Files.readAllBytes(Paths.get("src/main/resources/slave101.xml")))
                .replace("COM1", "UNKNOWN").getBytes());
        // Cleared so the check shows that main loaded the database itself.
        DatabaseApp.ACTIVE = null;
        Slave101.main(new String[] {"src/main/resources/database.xml", config.getPath()});
        assertEquals("DigitalElement", DatabaseApp.ACTIVE.getDataElement(4).getName());
        assertNull(DatabaseApp.ACTIVE.getDataElement(5));
    }

    @Test
    public void sessionsCommitAndRollBackThroughXml() throws Exception {
        DatabaseApp.ACTIVE = new DatabaseApp();
        DatabaseApp.ACTIVE.inputFromXML(Slave101.read("src/main/resources/database.xml"));
        Slave101 application = new Slave101();
        assertEquals(0, application.openNewSession());
        assertEquals(1, application.openNewSession());
        // A third session is refused with -1.
        assertEquals(-1, application.openNewSession());
        AppSession session = application.getSession(0);
        SConfiguration101 passive = (SConfiguration101) session.passiveConfiguration();
        passive.inputFromXML(Slave101.read("src/main/resources/slave101.xml"));
        Object[] values = passive.getParameterValues();
        // Index 0 value 1 selects port com2, and index 2 sets the station address to 12, as the
        // checks after commit show.
        values[0] = 1;
        values[2] = "12";
        passive.setNewValues(values);
        session.commit();
        SConfiguration101 active = (SConfiguration101) session.activeConfiguration();
        assertEquals(12, active.app.manager.context.address);
        assertEquals("com2", active.app.lower.lower.name);
        // Commit leaves a new passive configuration carrying the same values.
        assertNotSame(passive, session.passiveConfiguration());
        assertArrayEquals(values, session.passiveConfiguration().getParameterValues());

        values[2] = "7";
        session.passiveConfiguration().setNewValues(values);
        assertEquals(7, ((SConfiguration101) session.passiveConfiguration()).protocol.address);
        // Roll back returns the passive configuration to the committed address 12.
        session.rollBack();
        assertEquals(12, ((SConfiguration101) session.passiveConfiguration()).protocol.address);
        application.deleteAllSessions();
        assertEquals(0, application.numberOfCurrentSessions());
    }

    @Test
    public void configurationXmlReadsBackToTheSameParameters() throws Exception {
        SConfiguration101 config = new SConfiguration101();
        config.inputFromXML(Slave101.read("src/main/resources/slave101.xml"));
        // The copy is read from the first one's XML output, so each parameter must survive output
        // and input; the fields below pin a few.
        config.setNewValues(new Object[] {1, 1, "9", "2", Boolean.FALSE, "3", 1, 1, 1, 2});
        SConfiguration101 copy = new SConfiguration101();
        copy.inputFromXML(config.outputToXML());
        assertArrayEquals(config.getParameterValues(), copy.getParameterValues());
        assertEquals("com2", copy.comm.port);
        assertEquals(3, copy.protocol.ioaSz);
        assertTrue(copy.protocol.extendedTime);
        assertEquals(1000, copy.protocol.counterReset);
    }

    @Test
    public void aFileWithoutHeaderOrWithUnlistedSettingsCanBeEdited() throws Exception {
        KXMLElement xml = new KXMLElement();
        xml.parseString("<Slave101><Communication port=\"COM3\" baudrate=\"4800\"/></Slave101>");
        SConfiguration101 config = new SConfiguration101();
        config.inputFromXML(xml);
        // With only a Communication element, COM3 and 4800 read as the first two parameters, 2 and
        // 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(config.getParameterValues()).subList(0, 2));
        // Output holds an author attribute though the input had none.
        assertEquals("j.doe", config.outputToXML().getProperty("author"));
    }

    @Test
    public void setNewValuesFlagsEachValue() {
        SConfiguration101 config = new SConfiguration101();
        // "0", "-1" and "255" at indices 2, 3 and 5 flag false, and caa reads 255 afterwards.
        boolean[] flags = config.setNewValues(new Object[] {0, 0, "0", "-1", Boolean.TRUE, "255", 0, 0, 0, 0});
        assertArrayEquals(new boolean[] {true, true, false, false, true, false, true, true, true, true}, flags);
        assertEquals(255, config.protocol.caa);
        // 254, 0 and 1 in the same places flag true everywhere.
        flags = config.setNewValues(new Object[] {0, 1, "254", "0", Boolean.TRUE, "1", 0, 0, 0, 0});
        assertArrayEquals(new boolean[] {true, true, true, true, true, true, true, true, true, true}, flags);
    }

    @Test
    public void killStopsTheStationAndFreesItsLine() throws Exception {
        Station station = new Station().started();
        assertTrue(station.config.app.isAlive());
        station.config.kill();
        assertFalse(station.config.app.isAlive());
        // After kill, a database write finds the manager gone from the listeners.
        DatabaseApp.ACTIVE.getDataElement(2).write(Boolean.TRUE, 0);
        assertFalse(DataElement.listeners.contains(station.config.app.manager));
    }
}

/*
 * Checks the application database. It covers elements loaded from XML by tag and id, and how a
 * digital record converts written values into its views. It also covers how an object element
 * names its components by id in the active database and writes itself back to XML. The load helper
 * parses a string and feeds the root to a new DatabaseApp.
 */
package br.org.sytabex.luciol.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.org.sytabex.protocol.lib.math.Math32FP;
import br.org.sytabex.protocol.lib.xml.KXMLElement;

import java.util.Enumeration;

import org.junit.Test;

public class DatabaseTest {

    static DatabaseApp load(String xml) throws Exception {
        KXMLElement root = new KXMLElement();
        root.parseString(xml);
        DatabaseApp database = new DatabaseApp();
        database.inputFromXML(root);
        return database;
    }

    @Test
    public void aDigitalPointKeepsItsValueTimeAndQuality() throws Exception {
        // A freshly loaded digital point reads false before any write.
        DataElement point = load("<Database><DigitalElement id=\"7\"/></Database>").getDataElement(7);
        assertFalse(point.read().booleanValue());
        // A nonzero integer reads as true, and 1000 becomes the record's time stamp.
        point.write(new Integer(5), 1000);
        Record record = point.read();
        assertTrue(record.booleanValue());
        assertEquals(1, record.intValue());
        assertEquals(Math32FP.ONE, record.fixedPointValue());
        assertEquals("true", record.stringValue());
        assertEquals(Boolean.TRUE, record.objectValue());
        assertEquals(1f, record.floatValue(), 0);
        // Quality set on the record read back is kept by copy, along with the time stamp.
        record.quality = 3;
        Record copy = record.copy();
        assertEquals(1000, copy.timeStamp);
        assertEquals(3, copy.quality);
        assertTrue(copy.booleanValue());
    }

    @Test
    public void setValueTakesBooleansIntegersAndText() {
        Record record = new DigitalRecord();
        Object[] values = {Boolean.FALSE, new Integer(0), "0.0", new Integer(-3), "2.5", null, "abc"};
        boolean[] expected = {false, false, false, true, true, false, true};
        for (int i = 0; i < values.length; i++) {
            // Setting the opposite value first makes each case change the record. Zero, "0.0" and
            // null read false; -3, "2.5" and "abc" read true.
            record.setValue(Boolean.valueOf(!expected[i]));
            record.setValue(values[i]);
            assertEquals("value " + values[i], expected[i], record.booleanValue());
        }
    }

    @Test
    public void anObjectElementResolvesItsComponentsInTheActiveDatabase() throws Exception {
        // Components are ids resolved in DatabaseApp.ACTIVE, so the loaded database is made active
        // first.
        DatabaseApp.ACTIVE = load("<Database><DigitalElement id=\"1\"/><ObjectElement id=\"9\"/></Database>");
        ObjectElement breaker = (ObjectElement) DatabaseApp.ACTIVE.getDataElement(9);
        breaker.addData("state", 1);
        breaker.properties().put("kind", "breaker");
        assertSame(DatabaseApp.ACTIVE.getDataElement(1), breaker.getComponent("state"));
        // An unmapped name gives id -1 and a null component.
        assertEquals(-1, breaker.getComponentId("trip"));
        assertNull(breaker.getComponent("trip"));
        assertEquals("state", breaker.dataNames().nextElement());

        // The template copy resolves to the same component and keeps the properties.
        ObjectElement copy = breaker.templateCopy();
        assertSame(breaker.getComponent("state"), copy.getComponent("state"));
        assertEquals("breaker", copy.properties().get("kind"));

        KXMLElement xml = breaker.outputToXML();
        assertEquals("ObjectElement", xml.getTagName());
        assertEquals(9, xml.getProperty("id", -1));
        // Properties are written as children before components.
        Enumeration children = xml.enumerateChildren();
        KXMLElement property = (KXMLElement) children.nextElement();
        KXMLElement component = (KXMLElement) children.nextElement();
        assertEquals("Property kind breaker", property.getTagName() + " " + property.getProperty("name") + " "
                + property.getProperty("value"));
        assertEquals("Component state 1", component.getTagName() + " " + component.getProperty("name") + " "
                + component.getProperty("id"));

        ObjectElement loaded = new ObjectElement();
        // Reading the output into a new element restores both the mapping and the property.
        loaded.inputFromXML(xml);
        assertSame(breaker.getComponent("state"), loaded.getComponent("state"));
        assertEquals("breaker", loaded.properties().get("kind"));
    }

    @Test
    public void anUnknownElementInTheFileIsRefused() throws Exception {
        try {
            load("<Database><AnalogElement id=\"1\"/></Database>");
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the refused tag.
            assertEquals("Unknown data element AnalogElement", e.getMessage());
        }
    }
}

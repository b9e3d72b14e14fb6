package br.org.sytabex.luciol.database;

import br.org.sytabex.protocol.lib.xml.KXMLElement;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The board's database: its data elements by id. ACTIVE is the database in use.
 */
public class DatabaseApp {

    /**
     * MapSingleValue reads through this on every mapped value, so it must be set before any
     * station starts.
     */
    public static DatabaseApp ACTIVE;

    protected Hashtable elements = new Hashtable();

    /**
     * Returns null for an id with no element.
     */
    public DataElement getDataElement(int id) {
        return (DataElement) elements.get(new Integer(id));
    }

    /**
     * Adds the elements of a database file. Each child is named by its element's getName, the
     * name of its class in this package.
     */
    public void inputFromXML(KXMLElement xml) throws IllegalArgumentException {
        Enumeration e = xml.enumerateChildren();
        while (e.hasMoreElements()) {
            KXMLElement child = (KXMLElement) e.nextElement();
            DataElement element;
            try {
                // The tag must name a class in this package with a no-argument constructor. For
                // example, DigitalElement builds a DigitalElement.
                element = (DataElement) Class.forName(DatabaseApp.class.getPackage().getName() + "." + child.getTagName())
                        .getDeclaredConstructor().newInstance();
            } catch (Exception x) {
                // Every reflective failure becomes this exception and its cause is dropped. That
                // includes a class that is not a DataElement.
                throw new IllegalArgumentException("Unknown data element " + child.getTagName());
            }
            element.inputFromXML(child);
            // A later child with the same id replaces the earlier element.
            elements.put(new Integer(element.id), element);
        }
    }
}

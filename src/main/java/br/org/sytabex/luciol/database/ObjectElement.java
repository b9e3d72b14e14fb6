/*
 * A composite data element that names other elements by id and carries free string properties. It
 * has no record, default value or log of its own. XML Property and Component children fill the
 * property and name tables, outputToXML writes them back, and templateCopy clones both tables for
 * a new element.
 */
package br.org.sytabex.luciol.database;

import br.org.sytabex.protocol.lib.xml.KXMLElement;
import br.org.sytabex.protocol.util.Properties;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class that implements a generic object data element
 */
public class ObjectElement extends DataElement {

    /**
     * Maps component name to an Integer id. The field is public, so its values are not guaranteed
     * to be Integers.
     */
    public Hashtable name2id = new Hashtable();
    public Properties props = new Properties();

    public void addData(String name, int id) {
        name2id.put(name, new Integer(id));
    }

    /**
     * Returns -1 both for an unknown name and for a stored value that is not an Integer.
     */
    public int getComponentId(String name) {
        Object o = name2id.get(name);
        if (o == null) {
            return -1;
        }
        if (o instanceof Integer) {
            return ((Integer) o).intValue();
        }
        return -1;
    }

    /**
     * Looks the id up in the active database. An unknown name passes -1 to the lookup.
     */
    public DataElement getComponent(String name) {
        int id = getComponentId(name);
        return DatabaseApp.ACTIVE.getDataElement(id);
    }

    public Enumeration dataNames() {
        return name2id.keys();
    }

    public Properties properties() {
        return props;
    }

    /**
     * Only the name table and properties are copied into fresh tables, and the ids still refer to
     * the same elements.
     */
    public ObjectElement templateCopy() {
        ObjectElement o = new ObjectElement();
        Object name;
        Enumeration e = name2id.keys();
        while (e.hasMoreElements()) {
            name = e.nextElement();
            o.name2id.put(name, name2id.get(name));
        }
        e = props.elements();
        while (e.hasMoreElements()) {
            name = e.nextElement();
            o.props.put(name, props.get(name));
        }
        return o;
    }

    @Override
    public Object defaultValue() {
        return null;
    }

    @Override
    public int getDefaultLogSize() {
        return 0;
    }

    @Override
    public String getName() {
        return "ObjectElement";
    }

    @Override
    public Record instanciateRecord() {
        return null;
    }

    @Override
    public String servlet() {
        return null;
    }

    @Override
    public void inputFromXML(KXMLElement xml) throws IllegalArgumentException {
        super.inputFromXML(xml);
        KXMLElement child = null;
        Enumeration e = xml.enumerateChildren();
        while (e.hasMoreElements()) {
            child = (KXMLElement) e.nextElement();
            if (child.getTagName().equals("Property")) {
                props.put(child.getProperty("name"), child.getProperty("value"));
            } else if (child.getTagName().equals("Component")) {
                addData(child.getProperty("name"), child.getProperty("id", -1));
            }
        }
    }

    @Override
    public KXMLElement outputToXML() {
        KXMLElement xml = super.outputToXML();
        KXMLElement child = null;
        String name = null;
        Enumeration e;
        e = props.elements();
        while (e.hasMoreElements()) {
            // The cast assumes every enumerated property entry is a String.
            name = (String) e.nextElement();
            child = new KXMLElement();
            child.setTagName("Property");
            child.addProperty("name", name);
            child.addProperty("value", props.get(name));
            xml.addChild(child);
        }
        e = name2id.keys();
        while (e.hasMoreElements()) {
            name = (String) e.nextElement();
            child = new KXMLElement();
            child.setTagName("Component");
            child.addProperty("name", name);
            child.addProperty("id", name2id.get(name));
            xml.addChild(child);
        }
        return xml;
    }

}

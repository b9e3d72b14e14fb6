package br.org.sytabex.protocol.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Named values. elements() enumerates the names, and get looks each value up.
 */
public class Properties {

    protected Hashtable table = new Hashtable();

    public void put(Object name, Object value) {
        // Hashtable throws NullPointerException on a null name or value.
        table.put(name, value);
    }

    public Object get(Object name) {
        return table.get(name);
    }

    public Enumeration elements() {
        // These are the names, not the values, in no fixed order.
        return table.keys();
    }
}

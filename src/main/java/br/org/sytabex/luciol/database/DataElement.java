package br.org.sytabex.luciol.database;

import br.org.sytabex.protocol.lib.xml.KXMLElement;
import br.org.sytabex.protocol.lib.xml.XMLInterface;

import com.ajile.events.TriggerEventListener;

import java.util.Vector;

/**
 * An element of the board's database: its id and its current value, a Record of the kind
 * instanciateRecord gives, starting at defaultValue.
 */
public abstract class DataElement implements XMLInterface {

    /**
     * TriggerEventListeners told after every value written to any element.
     */
    public static final Vector listeners = new Vector();

    /**
     * -1 until inputFromXML sets it.
     */
    public int id = -1;
    protected Record record;

    public DataElement() {
        // This runs in the DataElement constructor, before any subclass field is set, so
        // instanciateRecord and defaultValue must not depend on subclass fields.
        record = instanciateRecord();
        // With no record, read and write throw NullPointerException.
        if (record != null) {
            record.setValue(defaultValue());
        }
    }

    public abstract Object defaultValue();

    public abstract int getDefaultLogSize();

    public abstract String getName();

    public abstract Record instanciateRecord();

    public abstract String servlet();

    /**
     * Returns a copy of the current value.
     */
    public synchronized Record read() {
        return record.copy();
    }

    /**
     * Sets a new value, taken as the record's setValue takes it, at the given time.
     */
    public void write(Object value, long time) {
        // Value and time change under one lock, so read never copies a new value with an old time
        // stamp.
        synchronized (this) {
            record.setValue(value);
            record.timeStamp = time;
        }
        // Listeners are taken as a snapshot outside the lock. A listener may read this element
        // without blocking, and the list may change while they are told.
        Object[] list = listeners.toArray();
        for (int i = 0; i < list.length; i++) {
            ((TriggerEventListener) list[i]).triggerEvent();
        }
    }

    public void inputFromXML(KXMLElement xml) {
        id = xml.getProperty("id", -1);
    }

    /**
     * An element named by getName, with the id attribute.
     */
    public KXMLElement outputToXML() {
        KXMLElement xml = new KXMLElement();
        xml.setTagName(getName());
        xml.addProperty("id", id);
        return xml;
    }
}

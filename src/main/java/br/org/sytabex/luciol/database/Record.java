package br.org.sytabex.luciol.database;

/**
 * A value of a data element, with the time it was set at and its quality.
 */
public abstract class Record {

    /**
     * DataElement.write sets this together with the value.
     */
    public long timeStamp;
    public int quality;

    /**
     * DataElement.read hands this copy out instead of the held record.
     */
    public abstract Record copy();

    public abstract boolean booleanValue();

    public abstract int intValue();

    public abstract int fixedPointValue();

    public abstract String stringValue();

    public abstract Object objectValue();

    public abstract float floatValue();

    /**
     * Which value types are accepted is up to each subclass.
     */
    public abstract void setValue(Object newValue);
}

/*
 * Holds a single boolean reading and converts it to the other record views: true maps to 1, the
 * fixed-point one constant, 1.0 and "true", and false maps to zero or "false". setValue coerces
 * loosely typed input into that boolean.
 */
package br.org.sytabex.luciol.database;

import br.org.sytabex.protocol.lib.math.Math32FP;

class DigitalRecord extends Record {

    /**
     * A fresh record starts as true until setValue or copy assigns it.
     */
    boolean value = true;

    @Override
    public Record copy() {
        DigitalRecord copy = new DigitalRecord();
        copy.value = value;
        copy.timeStamp = timeStamp;
        copy.quality = quality;
        return copy;
    }

    @Override
    public boolean booleanValue() {
        return value;
    }

    @Override
    public int intValue() {
        return value ? 1 : 0;
    }

    @Override
    public int fixedPointValue() {
        return value ? Math32FP.ONE : 0;
    }

    @Override
    public String stringValue() {
        return value ? "true" : "false";
    }

    @Override
    public Object objectValue() {
        return new Boolean(value);
    }

    @Override
    public float floatValue() {
        return value ? 1 : 0;
    }

    @Override
    public void setValue(Object newValue) {
        if (newValue instanceof Boolean) {
            value = ((Boolean) newValue).booleanValue();
        } else if (newValue instanceof Integer) {
            value = ((Integer) newValue).intValue() != 0;
        } else {
            // Any other input, such as the string "0.0", is parsed as a float and is true when
            // nonzero. If parsing throws, a null input gives false and any other object gives
            // true.
            try {
                value = br.org.sytabex.protocol.lib.math.Float.parseFloat(newValue.toString()) != 0;
            } catch (Exception e) {
                value = newValue != null;
            }
        }
    }

}

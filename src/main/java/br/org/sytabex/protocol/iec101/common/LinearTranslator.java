/*
 * Turns a mapped Number into a Float by multiplying it by an integer rate and adding an integer
 * offset.
 */
package br.org.sytabex.protocol.iec101.common;

/**
 * Gives value * rate + offset for a Number.
 */
public class LinearTranslator implements Translator {

    public int rate;
    public int offset;

    public LinearTranslator(int rate, int offset) {
        this.rate = rate;
        this.offset = offset;
    }

    public Object apply(Object obj) {
        // The work is done in float, so rate 2 and offset 10 turn 3.5 into 17.0.
        return new Float(((Number) obj).floatValue() * rate + offset);
    }
}

package br.org.sytabex.protocol.iec101.common;

/**
 * Turns a value from one side of a mapping into the form the other side takes.
 */
public interface Translator {

    /**
     * Implementations here take a Number and throw on anything else.
     */
    Object apply(Object obj);
}

package br.org.sytabex.protocol.iec101.common;

/**
 * The ASDUs a station maps to its database.
 */
public class Mapping {

    /**
     * Null until set after construction.
     */
    public AppManager manager;
}

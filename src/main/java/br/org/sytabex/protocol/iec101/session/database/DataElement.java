package br.org.sytabex.protocol.iec101.session.database;

/**
 * A record of the session database: the information object address it belongs to, and its type
 * identification.
 */
public class DataElement {

    private int address;
    private int typeIdentification;

    /**
     * Address and type are fixed at construction. There are no setters.
     */
    public DataElement(int address, int typeIdentification) {
        this.address = address;
        this.typeIdentification = typeIdentification;
    }

    public int getAddress() {
        return address;
    }

    public int getTypeIdentification() {
        return typeIdentification;
    }
}

/*
 * Contract for a device that reads and writes records by integer id. READ_WRITE equals READ and
 * WRITE combined as bits.
 */
package br.org.sytabex.luciol.database;

public interface IOInterface {

    public static final byte READ = 1;
    public static final byte WRITE = 2;
    public static final byte READ_WRITE = 3;

    public String deviceName();

    public String protocolName();

    public Record read(int id);

    public void write(int id, Record data);

    public boolean ownsThisElement(int id);
}

package br.org.sytabex.protocol.iec101.common;

/**
 * A database element: its id, and its label.
 */
public class DbLocator {

    public int db;
    public String label;

    /**
     * db is the id that is passed to DatabaseApp.getDataElement.
     */
    public DbLocator(int db, String label) {
        this.db = db;
        this.label = label;
    }
}

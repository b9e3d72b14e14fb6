package br.org.sytabex.protocol.iec101.common;

/**
 * An ASDU of the mapping: its key and its values in the database.
 */
public class MapAsdu {

    public AsduKey key;
    public MapSingleValue[] values;

    public MapAsdu(AsduKey key, MapSingleValue[] values) {
        this.key = key;
        this.values = values;
    }

    /**
     * A key with no mapped values gets an empty array, never null.
     */
    public MapAsdu(AsduKey key) {
        this(key, new MapSingleValue[0]);
    }
}

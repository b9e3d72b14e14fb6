package br.org.sytabex.protocol.iec101.session.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The records stored under one address, in the order they were inserted.
 */
public class DataBuffer {

    private List<DataElement> elements = new ArrayList<>();

    public synchronized void insert(DataElement element) {
        elements.add(element);
    }

    /**
     * Returns the stored records and empties the buffer.
     */
    public synchronized List<DataElement> readAndPop() {
        // A new list is swapped in rather than the old one cleared, so the returned list is not
        // touched by later inserts. An empty buffer returns an empty list.
        List<DataElement> read = elements;
        elements = new ArrayList<>();
        return read;
    }
}

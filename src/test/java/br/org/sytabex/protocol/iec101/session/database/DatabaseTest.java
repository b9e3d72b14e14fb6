/*
 * Checks the protocol-side database: records are written by address and type, then taken out by
 * address and a requested type that can match several stored types.
 */
package br.org.sytabex.protocol.iec101.session.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DatabaseTest {

    @Test
    public void recordsAreReadBackOnceByAddressAndTypeFamily() {
        Database database = new Database();
        DataElement single = new DataElement(100, 1);
        DataElement timed = new DataElement(100, 30);
        DataElement twice = new DataElement(100, 4);
        database.writeRecord(single);
        database.writeRecord(timed);
        database.writeRecord(twice);
        database.writeRecord(new DataElement(200, 6));
        database.writeRecord(new DataElement(300, 9));

        // A request for type 2 at address 100 returns the type 1 and type 30 records in write
        // order. The read removes them, so type 1 then finds nothing.
        assertEquals(Arrays.asList(single, timed), database.read(100, 2));
        assertTrue(database.read(100, 1).isEmpty());
        // Type 31 matches the type 4 record, and type 32 the type 6 one at address 200.
        assertEquals(Arrays.asList(twice), database.read(100, 31));
        assertEquals(1, database.read(200, 32).size());
        assertEquals(1, database.read(300, 9).size());
        assertTrue(database.read(300, 10).isEmpty());
    }

    @Test
    public void singlePointsAreReadWithoutTheType() {
        Database database = new Database();
        // Null before any record exists at the address; once a read has emptied it, an empty list.
        assertNull(database.readBinaryInputPoint(5));
        DataElement point = new DataElement(5, 30);
        database.writeRecord(point);
        database.writeRecord(new DataElement(5, 3));
        // Only the type 30 record comes back; the type 3 one is not returned.
        assertEquals(Arrays.asList(point), database.readBinaryInputPoint(5));
        assertTrue(database.readBinaryInputPoint(5).isEmpty());
    }

    @Test
    public void aRecordOfAnUnknownTypeIsNotKept() {
        Database database = new Database();
        // Type 13 lands in no list.
        database.writeRecord(new DataElement(7, 13));
        assertTrue(database.read(7, 13).isEmpty());
        assertTrue(database.getSinglePoints().isEmpty());
        assertTrue(database.getNormalizedMeasures().isEmpty());
    }
}

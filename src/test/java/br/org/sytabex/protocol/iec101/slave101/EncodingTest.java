/*
 * Round-trips IEC 60870-5-101 ASDUs through the slave's writer and reader built with the same
 * field sizes, and checks single information elements. The read helper wraps octets in UserData
 * and hands them to the reader. The reader also updates the shared context, as the interrogation
 * case shows.
 */
package br.org.sytabex.protocol.iec101.slave101;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.UserData;
import br.org.sytabex.protocol.iec101.common101.Asdu101;
import br.org.sytabex.protocol.iec101.common101.information.CP56Time2a;
import br.org.sytabex.protocol.iec101.common101.information.DIQ;
import br.org.sytabex.protocol.iec101.common101.information.Information;
import br.org.sytabex.protocol.iec101.common101.information.R32_23;

import org.junit.Test;

public class EncodingTest {

    SContext101 context = new SContext101(1, 1, true, true);
    SAsduReader101 reader = new SAsduReader101((byte) 2, (byte) 2, (byte) 3, (byte) 2, context);

    Asdu101 read(int... octets) throws IEC608705Exception {
        UserData data = new UserData();
        for (int i = 0; i < octets.length; i++) {
            data.data.addElement(new Byte((byte) octets[i]));
        }
        // Every frame here puts two filler octets before the ASDU, and the reader starts past
        // them.
        return (Asdu101) reader.build(data, null);
    }

    @Test
    public void fieldSizesOfTheConfigurationShapeTheAsdu() throws Exception {
        Asdu101 asdu = new Asdu101((short) 9, (short) 3, (short) 7, 0x0102);
        Information[] object = asdu.add(0x030201);
        object[0].set(-1, new Integer(-2));
        object[1].set(4, Boolean.TRUE);
        byte[] octets = new SAsduWriter101((byte) 2, (byte) 2, (byte) 3, (byte) 2).write(asdu);
        // Octets: type 9, one object, cause 3 and originator 7, common address 0x0102 low octet
        // first, address 0x030201 in three octets, -2 as FE FF, and the bit at index 4 as 0x80.
        assertArrayEquals(new byte[] {9, 1, 3, 7, 2, 1, 1, 2, 3, (byte) 0xFE, (byte) 0xFF, (byte) 0x80}, octets);

        int[] frame = new int[octets.length + 2];
        for (int i = 0; i < octets.length; i++) {
            frame[i + 2] = octets[i] & 0xFF;
        }
        Asdu101 back = read(frame);
        assertEquals(9, back.id);
        assertEquals(7, back.oa);
        assertEquals(0x0102, back.caa);
        assertEquals(new Integer(-2), back.object(0x030201)[0].get(-1));
        assertEquals(new Byte((byte) 1), back.object(0x030201)[1].get(4));
    }

    @Test
    public void aSequenceGivesConsecutiveAddresses() throws Exception {
        // 0x82 sets the sequence bit with two objects: one address, 5, then the values 1 and 0x80
        // for addresses 5 and 6.
        Asdu101 asdu = read(0, 0, 1, 0x82, 20, 0, 1, 0, 5, 0, 0, 1, 0x80);
        assertEquals(0x82, asdu.vsq);
        assertEquals(new Byte((byte) 1), asdu.object(5)[0].get(0));
        assertEquals(new Byte((byte) 1), asdu.object(6)[0].get(4));
        // A type 100 ASDU stores its last octet, 21, in the context's qoi.
        read(0, 0, 100, 1, 6, 0, 1, 0, 0, 0, 0, 21);
        assertEquals(21, context.qoi);
    }

    @Test
    public void elementsKeepTheirValuesApart() {
        DIQ diq = new DIQ();
        diq.set(4, Boolean.TRUE);
        diq.set(0, new Byte((byte) 2));
        // Index 4 sets 0x80 and index 0 the low two bits: 2 gives 0x82, and 7 keeps only 3, giving
        // 0x83.
        assertEquals(0x82, diq.value);
        diq.set(0, new Integer(7));
        assertEquals(0x83, diq.value);

        R32_23 real = new R32_23();
        real.set(-1, new Float(-1.5f));
        // -1.5f is kept as its IEEE 754 bits, 0xBFC00000.
        assertEquals(0xBFC00000L, real.value);
        assertEquals(new Float(-1.5f), real.get(-1));

        CP56Time2a time = new CP56Time2a();
        time.setTime(1234567890123L);
        assertEquals(1234567890123L, time.getTime());
        // Element 0 is the milliseconds within the minute: 1234567890123 ms leaves 30 s and 123
        // ms, so 30123.
        assertEquals(30123, ((Number) time.get(0)).intValue());
    }

    @Test
    public void unknownTypesAndWrongLengthsAreRefused() {
        // Each is refused in turn: unknown type 200, an interrogation without its qualifier octet,
        // one with an extra octet, and one with zero objects and no address.
        int[][] bad = {{0, 0, 200, 1, 6, 0, 1, 0, 0, 0, 0, 0}, {0, 0, 100, 1, 6, 0, 1, 0, 0, 0, 0},
            {0, 0, 100, 1, 6, 0, 1, 0, 0, 0, 0, 20, 0}, {0, 0, 100, 0, 6, 0, 1, 0}};
        for (int i = 0; i < bad.length; i++) {
            try {
                read(bad[i]);
                fail("ASDU " + i);
            } catch (IEC608705Exception e) {
            }
        }
    }
}

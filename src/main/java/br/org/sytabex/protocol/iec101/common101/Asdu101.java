package br.org.sytabex.protocol.iec101.common101;

import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common101.information.Information;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An IEC 60870-5-101 ASDU: its header, then its information objects, each an address with the
 * elements of the type.
 */
public class Asdu101 extends Asdu {

    public short id;
    public short vsq;
    public short cot;
    /** Originator address */
    public short oa;
    public int caa;
    /** Information object addresses (Integer), and the elements (Information[]) of each. */
    public Vector ioas = new Vector();
    /**
     * Parallel to ioas: the same index gives an address and its elements.
     */
    public Vector objects = new Vector();

    /**
     * The standard ASDU types: type identification, then the elements of an information object.
     */
    private static final String[] TYPES = {
        "1 SIQ", "2 SIQ CP24Time2a", "3 DIQ", "4 DIQ CP24Time2a", "5 VTI QDS", "6 VTI QDS CP24Time2a",
        "7 BSI QDS", "8 BSI QDS CP24Time2a", "9 NVA QDS", "10 NVA QDS CP24Time2a", "11 SVA QDS",
        "12 SVA QDS CP24Time2a", "13 R32_23 QDS", "14 R32_23 QDS CP24Time2a", "15 BCR", "16 BCR CP24Time2a",
        "17 SEP CP16Time2a CP24Time2a", "18 SPE QDP CP16Time2a CP24Time2a", "19 OCI QDP CP16Time2a CP24Time2a",
        "20 SCD QDS", "21 NVA", "30 SIQ CP56Time2a", "31 DIQ CP56Time2a", "32 VTI QDS CP56Time2a",
        "33 BSI QDS CP56Time2a", "34 NVA QDS CP56Time2a", "35 SVA QDS CP56Time2a", "36 R32_23 QDS CP56Time2a",
        "37 BCR CP56Time2a", "38 SEP CP16Time2a CP56Time2a", "39 SPE QDP CP16Time2a CP56Time2a",
        "40 OCI QDP CP16Time2a CP56Time2a", "45 SCO", "46 DCO", "47 RCO", "48 NVA QOS", "49 SVA QOS",
        "50 R32_23 QOS", "51 BSI", "70 COI", "100 QOI", "101 QCC", "102", "103 CP56Time2a", "104 FBP", "105 QRP",
        "106 CP16Time2a", "110 NVA QPM", "111 SVA QPM", "112 R32_23 QPM", "113 QPA", "120 NOF LOF FRQ",
        "121 NOF NOS LOF SRQ", "122 NOF NOS SCQ", "123 NOF NOS LSQ CHS", "124 NOF NOS AFQ",
        "126 NOF LOF SOF CP56Time2a"};
    private static final Hashtable TABLE = new Hashtable();

    static {
        for (int i = 0; i < TYPES.length; i++) {
            StringTokenizer names = new StringTokenizer(TYPES[i]);
            // The first token is the type identification; the remaining tokens name the elements,
            // in order.
            Integer id = Integer.valueOf(names.nextToken());
            Vector classes = new Vector();
            while (names.hasMoreTokens()) {
                // Element classes come from PrivateRange101.CLASSES, by name. Type 102 lists no
                // names, so its objects have no elements.
                classes.addElement(PrivateRange101.CLASSES.get(names.nextToken()));
            }
            // Keys are Integers, so every lookup boxes the id.
            TABLE.put(id, classes);
        }
    }

    /**
     * vsq starts at 0, and add keeps it equal to the object count.
     */
    public Asdu101(short id, short cot, short oa, int caa) {
        this.id = id;
        this.cot = cot;
        this.oa = oa;
        this.caa = caa;
    }

    /**
     * Whether id is a standard type.
     */
    public static boolean known(int id) {
        // Only the types listed in TYPES are known.
        return TABLE.containsKey(new Integer(id));
    }

    /**
     * The elements of the object at this address, or null when there is none.
     */
    public Information[] object(int ioa) {
        int i = ioas.indexOf(new Integer(ioa));
        // The search is linear; when an address repeats, the first object wins.
        return i < 0 ? null : (Information[]) objects.elementAt(i);
    }

    /**
     * Adds an object at this address with new elements of the type.
     */
    public Information[] add(int ioa) {
        // A type not in TYPES has no entry, so add throws NullPointerException; call known(id)
        // first.
        Vector classes = (Vector) TABLE.get(new Integer(id));
        Information[] elements = new Information[classes.size()];
        try {
            for (int i = 0; i < elements.length; i++) {
                // Each element class needs an accessible no-argument constructor.
                elements[i] = (Information) ((Class) classes.elementAt(i)).getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            // Any reflective failure becomes an InternalError carrying the cause's text.
            throw new InternalError(e.toString());
        }
        ioas.addElement(new Integer(ioa));
        objects.addElement(elements);
        // vsq becomes the object count, for example 3 after three adds. Repeated addresses are
        // added again, not merged.
        vsq = (short) objects.size();
        return elements;
    }
}

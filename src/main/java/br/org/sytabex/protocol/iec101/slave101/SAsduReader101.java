/*
 * Turns a received frame's user data into an Asdu101. It copies the Byte vector into an array,
 * skips lnkSz link-address octets, then reads type, variable structure qualifier, cause, optional
 * originator, common address, and each object's address and elements. Field widths come from the
 * constructor. A decoded interrogation's qualifier is stored in the shared SContext101 before the
 * ASDU is returned.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common.AsduReader;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.PrivateRange;
import br.org.sytabex.protocol.iec101.common.UserData;
import br.org.sytabex.protocol.iec101.common101.Asdu101;
import br.org.sytabex.protocol.iec101.common101.information.Information;

import java.util.Vector;

/**
 * Decodes the ASDU that follows the link address in the user data of a frame, with the station's
 * field sizes. The qualifier of an interrogation goes to the context.
 */
public class SAsduReader101 implements AsduReader {

    public byte cotSz;
    public byte caaSz;
    public byte ioaSz;
    public byte lnkSz;
    public SContext101 context;

    public SAsduReader101(byte cotSz, byte caaSz, byte ioaSz, byte lnkSz, SContext101 context) {
        this.cotSz = cotSz;
        this.caaSz = caaSz;
        this.ioaSz = ioaSz;
        this.lnkSz = lnkSz;
        this.context = context;
    }

    /**
     * Throws for a type out of the standard table and for an ASDU whose length does not match its
     * objects.
     */
    public Asdu build(Object object, PrivateRange range) throws IEC608705Exception {
        Vector data = ((UserData) object).data;
        byte[] octets = new byte[data.size()];
        for (int i = 0; i < octets.length; i++) {
            octets[i] = ((Byte) data.elementAt(i)).byteValue();
        }
        try {
            int i = lnkSz;
            short id = (short) (octets[i++] & 0xFF);
            if (!Asdu101.known(id)) {
                throw new IEC608705Exception("Unknown ASDU type " + id);
            }
            short vsq = (short) (octets[i++] & 0xFF);
            short cot = (short) (octets[i++] & 0xFF);
            // With a two-octet cause the second octet is the originator address; otherwise the
            // originator is 0.
            short oa = cotSz == 2 ? (short) (octets[i++] & 0xFF) : 0;
            Asdu101 asdu = new Asdu101(id, cot, oa, (int) Information.take(octets, i, caaSz));
            i += caaSz;
            int ioa = 0;
            // The low seven bits of vsq count the objects. With bit 0x80 set, only the first
            // address is sent and each later object takes the previous one plus one, e.g. vsq 0x83
            // at address 10 gives 10, 11, 12.
            for (int k = 0; k < (vsq & 0x7F); k++) {
                if (k == 0 || (vsq & 0x80) == 0) {
                    ioa = (int) Information.take(octets, i, ioaSz);
                    i += ioaSz;
                } else {
                    ioa++;
                }
                Information[] elements = asdu.add(ioa);
                for (int j = 0; j < elements.length; j++) {
                    // Each element reads its own size and returns the next offset, so i walks
                    // through the buffer.
                    i = elements[j].decode(octets, i);
                }
            }
            // Trailing octets or a zero object count reject the frame; reading past the end is
            // caught below.
            if (i != octets.length || asdu.objects.isEmpty()) {
                throw new IEC608705Exception("Bad length of ASDU " + id);
            }
            asdu.vsq = vsq;
            // The first element of the first object holds the qualifier, which is kept only for
            // types 100 and 101.
            Information qualifier = ((Information[]) asdu.objects.elementAt(0))[0];
            if (id == 100) {
                context.qoi = (short) qualifier.value;
            } else if (id == 101) {
                context.qcc = (short) qualifier.value;
            }
            return asdu;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IEC608705Exception("Short ASDU");
        }
    }
}

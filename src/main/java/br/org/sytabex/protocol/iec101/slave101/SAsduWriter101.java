/*
 * Serializes an Asdu101 into the octets of a frame's ASDU, writing each field with the widths
 * given at construction, low octet first for multi-octet fields.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common.AsduWriter;
import br.org.sytabex.protocol.iec101.common101.Asdu101;
import br.org.sytabex.protocol.iec101.common101.information.Information;

import java.io.ByteArrayOutputStream;

/**
 * Encodes an ASDU with the station's field sizes: type, variable structure qualifier (one address
 * an object), cause of transmission, common address, then each object's address and elements.
 */
public class SAsduWriter101 implements AsduWriter {

    public byte cotSz;
    public byte caaSz;
    public byte ioaSz;
    public byte lnkSz;

    public SAsduWriter101(byte cotSz, byte caaSz, byte ioaSz, byte lnkSz) {
        this.cotSz = cotSz;
        this.caaSz = caaSz;
        this.ioaSz = ioaSz;
        this.lnkSz = lnkSz;
    }

    public byte[] write(Asdu object) {
        Asdu101 asdu = (Asdu101) object;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(asdu.id);
        // The object count is written without the sequence bit, so each object carries its own
        // address.
        out.write(asdu.objects.size());
        out.write(asdu.cot);
        if (cotSz == 2) {
            // The originator octet is written only with a two-octet cause, matching the reader's
            // layout.
            out.write(asdu.oa);
        }
        Information.put(out, asdu.caa, caaSz);
        for (int k = 0; k < asdu.objects.size(); k++) {
            // ioas is indexed in step with objects: entry k is object k's address.
            Information.put(out, ((Integer) asdu.ioas.elementAt(k)).intValue(), ioaSz);
            Information[] elements = (Information[]) asdu.objects.elementAt(k);
            for (int j = 0; j < elements.length; j++) {
                elements[j].encode(out);
            }
        }
        return out.toByteArray();
    }
}

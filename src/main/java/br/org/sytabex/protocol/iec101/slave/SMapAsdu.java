/*
 * Extends MapAsdu with four flags fixed at construction, read alongside the key and values.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.AsduKey;
import br.org.sytabex.protocol.iec101.common.MapAsdu;
import br.org.sytabex.protocol.iec101.common.MapSingleValue;

public class SMapAsdu extends MapAsdu {

    //Send on class 1 frames
    public boolean class1 = false;
    //...or class 2 frames
    public boolean class2 = false;
    //Sent on general interrogation
    public boolean gi = false;
    public boolean write = false;

    public SMapAsdu(AsduKey key, MapSingleValue[] values, boolean class1, boolean class2, boolean gi, boolean write) {
        super(key, values);
        this.class1 = class1;
        this.class2 = class2;
        this.gi = gi;
        this.write = write;
    }

    /**
     * Passes null values, for entries that carry only the key and the flags.
     */
    public SMapAsdu(AsduKey key, boolean class1, boolean class2, boolean gi, boolean write) {
        this(key, null, class1, class2, gi, write);
    }
}

/*
 * Extends the slave ASDU mapping with a ci flag. SConfiguration101.inputMapping uses that flag to
 * register the ASDU as a counter service. The shorter constructor gives a mapping whose value
 * array is null.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.AsduKey;
import br.org.sytabex.protocol.iec101.common.MapSingleValue;
import br.org.sytabex.protocol.iec101.slave.SMapAsdu;

public class SMapAsdu101 extends SMapAsdu{
    
    public boolean ci=false;
    
    public SMapAsdu101(AsduKey key, MapSingleValue[] value, boolean class1, boolean class2, boolean gi, boolean write, boolean ci)
    {
        super(key,value,class1,class2,gi,write);
        this.ci=ci;
    }
    
    public SMapAsdu101(AsduKey key, boolean class1, boolean class2, boolean gi, boolean write, boolean ci)
    {
        this(key, null, class1, class2, gi, write, ci);
    }
}

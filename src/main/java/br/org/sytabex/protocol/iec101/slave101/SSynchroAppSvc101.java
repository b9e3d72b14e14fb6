/*
 * A class 1 data service whose ASDU key is fixed to type 103, vsq 1 and cot 7, with -1 in the
 * fourth field and the caller's common address. Its ioa starts at 0.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.MapAsdu;
import br.org.sytabex.protocol.iec101.common101.AsduKey101;
import br.org.sytabex.protocol.iec101.slave.SDataClass1AppSvc;

public class SSynchroAppSvc101 extends SDataClass1AppSvc{
    
    
    public int ioa=0;
    
    public SSynchroAppSvc101(SAppManager101 manager, int caa){
        /* Application service attached */
        super(manager, new MapAsdu(new AsduKey101((short) 103, (short) 1, (short) 7, (short) -1, caa)));
    }
}

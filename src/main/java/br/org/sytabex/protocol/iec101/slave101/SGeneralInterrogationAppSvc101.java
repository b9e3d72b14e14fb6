/*
 * A class 1 data service for an ASDU keyed by type 100 and vsq 1. The cot and the common address
 * come from its constructor, -1 fills the fourth key field, and ioa starts at 0.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.MapAsdu;
import br.org.sytabex.protocol.iec101.common101.AsduKey101;
import br.org.sytabex.protocol.iec101.slave.SDataClass1AppSvc;

public class SGeneralInterrogationAppSvc101 extends SDataClass1AppSvc
{

    public int ioa=0;

    public SGeneralInterrogationAppSvc101(SAppManager101 manager, int caa, byte cot)
    {
        /* Application service attached */
        super(manager,
              new MapAsdu(new AsduKey101((short) 100, (short) 1, cot, (short) -1, caa)));
    }
}

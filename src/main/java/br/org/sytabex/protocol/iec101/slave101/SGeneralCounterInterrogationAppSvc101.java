/*
 * A class 1 data service for an ASDU keyed by type 101 and vsq 1. It takes the cot and the common
 * address from its constructor and puts -1 in the fourth key field.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.MapAsdu;
import br.org.sytabex.protocol.iec101.common101.AsduKey101;
import br.org.sytabex.protocol.iec101.slave.SDataClass1AppSvc;

public class SGeneralCounterInterrogationAppSvc101 extends SDataClass1AppSvc
{


    public SGeneralCounterInterrogationAppSvc101(SAppManager101 manager, int caa, byte cot)
    {
	/* Application service attached */
	super(manager,new MapAsdu(new AsduKey101((short) 101 ,(short)1, cot, (short) -1, caa)));

    }
}

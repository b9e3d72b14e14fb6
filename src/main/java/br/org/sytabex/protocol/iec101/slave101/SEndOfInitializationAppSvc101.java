package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.protocol.iec101.common.MapAsdu;
import br.org.sytabex.protocol.iec101.common101.AsduKey101;
import br.org.sytabex.protocol.iec101.slave.SDataClass1AppSvc;
import br.org.sytabex.protocol.iec101.slave.SLnkService;

public class SEndOfInitializationAppSvc101 extends SDataClass1AppSvc
{

    public short coi = 2;

    /**
     * The key fixes type 70, vsq 1 and cot 4. The link service type is then set to END_OF_INIT.
     */
    public SEndOfInitializationAppSvc101(SAppManager101 manager, int caa)
    {
        /* Application service attached */
        super(manager,
              new MapAsdu(new AsduKey101((short) 70, (short) 1, (short) 4, (short) -1, caa)));
        /* Change the type of the service */
        ((SLnkService)svc).type = SLnkService.END_OF_INIT;
    }
}

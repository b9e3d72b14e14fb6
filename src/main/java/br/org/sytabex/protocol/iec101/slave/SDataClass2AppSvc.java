/*
 * Application service whose link reply is an SRespondLnkSvc of type DATA_CLASS_2, so request
 * queues it on class 2, dropping the oldest entry when full.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.AppService;
import br.org.sytabex.protocol.iec101.common.MapAsdu;

public class SDataClass2AppSvc extends AppService {

    public SDataClass2AppSvc(SAppManager manager, MapAsdu asdu) {
        super(asdu, new SRespondLnkSvc((SLnkManager) manager.lnk, SLnkService.DATA_CLASS_2), null, manager.context);
    }
}

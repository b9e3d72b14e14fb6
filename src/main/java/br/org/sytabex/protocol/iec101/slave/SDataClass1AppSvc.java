/*
 * Application service whose link reply is an SRespondLnkSvc of type DATA_CLASS_1, so
 * SLnkManager.request puts it on the class 1 queue.
 */
package br.org.sytabex.protocol.iec101.slave;

import br.org.sytabex.protocol.iec101.common.AppService;
import br.org.sytabex.protocol.iec101.common.MapAsdu;

public class SDataClass1AppSvc extends AppService {

    public SDataClass1AppSvc(SAppManager manager, MapAsdu asdu) {
        super(asdu, new SRespondLnkSvc((SLnkManager) manager.lnk, SLnkService.DATA_CLASS_1), null, manager.context);
    }
}

/*
 * Reply service built with control order 14 and the manager's address, acd and dfc.
 */
package br.org.sytabex.protocol.iec101.slave;

public class SRespondNotFunctLnkSvc extends SLnkService {

    public SRespondNotFunctLnkSvc(SLnkManager manager) {
        super((byte) 14, manager.address, manager.acd, manager.dfc);
    }
}

/*
 * Reply service built with control order 15 and the manager's address, acd and dfc.
 */
package br.org.sytabex.protocol.iec101.slave;

public class SRespondNotImplLnkSvc extends SLnkService {

    public SRespondNotImplLnkSvc(SLnkManager manager) {
        super((byte) 15, manager.address, manager.acd, manager.dfc);
    }
}

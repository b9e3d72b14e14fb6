/*
 * Reply service built with control order 9 and the manager's address, acd and dfc.
 */
package br.org.sytabex.protocol.iec101.slave;

public class SRespondNackLnkSvc extends SLnkService {

    public SRespondNackLnkSvc(SLnkManager manager) {
        super((byte) 9, manager.address, manager.acd, manager.dfc);
    }
}

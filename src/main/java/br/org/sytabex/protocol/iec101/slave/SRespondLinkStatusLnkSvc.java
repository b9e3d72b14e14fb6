/*
 * Reply service built with control order 11 and the manager's address, acd and dfc.
 */
package br.org.sytabex.protocol.iec101.slave;

public class SRespondLinkStatusLnkSvc extends SLnkService {

    public SRespondLinkStatusLnkSvc(SLnkManager manager) {
        super((byte) 11, manager.address, manager.acd, manager.dfc);
    }
}

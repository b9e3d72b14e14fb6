/*
 * Reply with control order 8 that also records its queue type, which request uses to route it.
 */
package br.org.sytabex.protocol.iec101.slave;

public class SRespondLnkSvc extends SLnkService {

    public SRespondLnkSvc(SLnkManager manager, byte type) {
        super((byte) 8, manager.address, manager.acd, manager.dfc);
        this.type = type;
    }
}

/*
 * Confirm reply built with control order 0 when ack is true and 1 otherwise.
 */
package br.org.sytabex.protocol.iec101.slave;

public class SConfirmLnkSvc extends SLnkService {

    public SConfirmLnkSvc(SLnkManager manager, boolean ack) {
        super(ack ? (byte) 0 : (byte) 1, manager.address, manager.acd, manager.dfc);
    }
}

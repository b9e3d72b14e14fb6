package br.org.sytabex.protocol.iec101.common;

/**
 * A fault in an IEC 60870-5 frame or ASDU.
 */
public class IEC608705Exception extends Exception {

    /**
     * LinkLayer.send and PhysicalLayer.listen log only this message.
     */
    public IEC608705Exception(String message) {
        super(message);
    }
}

package br.org.sytabex.protocol.iec101.common101.information;

/**
 * Three octet binary time: the milliseconds, minutes and invalid flag of a CP56Time2a.
 */
public class CP24Time2a extends CP56Time2a {

    public CP24Time2a() {
        // It keeps all nine masks of CP56Time2a, but setTime cuts the time to these three octets
        // through mask(size).
        super(3);
    }
}

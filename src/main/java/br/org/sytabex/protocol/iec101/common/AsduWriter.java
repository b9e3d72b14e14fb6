package br.org.sytabex.protocol.iec101.common;

/**
 * Encodes an ASDU into its octets.
 */
public interface AsduWriter {

    /**
     * ApplicationLayer.receive puts the result into the data of the link service it sends.
     */
    byte[] write(Asdu asdu);
}

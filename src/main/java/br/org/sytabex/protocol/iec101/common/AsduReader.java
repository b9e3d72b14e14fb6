package br.org.sytabex.protocol.iec101.common;

/**
 * Decodes the user data of a frame into an ASDU.
 */
public interface AsduReader {

    /**
     * Throws when the user data is not a valid ASDU. range gives the element classes of private
     * types.
     */
    Asdu build(Object userData, PrivateRange range) throws IEC608705Exception;
}

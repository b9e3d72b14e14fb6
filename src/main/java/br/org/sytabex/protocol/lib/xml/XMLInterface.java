package br.org.sytabex.protocol.lib.xml;

/**
 * An object that reads its settings from an XML element and writes them back to one.
 */
public interface XMLInterface {

    void inputFromXML(KXMLElement xml);

    /**
     * Slave101Session copies settings by feeding this result to inputFromXML.
     */
    KXMLElement outputToXML();
}

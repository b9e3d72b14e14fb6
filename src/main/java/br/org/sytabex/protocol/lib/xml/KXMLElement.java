package br.org.sytabex.protocol.lib.xml;

import java.util.Hashtable;

import nanoxml.XMLElement;

/**
 * NanoXML element that keeps the case of tag and attribute names, and whose parsed children are
 * KXMLElements too.
 */
public class KXMLElement extends XMLElement {

    public KXMLElement() {
        super(new Hashtable(), false, false);
    }

    @Override
    protected XMLElement createAnotherElement() {
        // The parser creates each child through this method.
        return new KXMLElement();
    }
}

/*
 * Declares an XML-serializable configuration, described by parallel arrays of parameter names,
 * values and type codes, plus name, version, date, author and file metadata.
 */
package br.org.sytabex.luciol;

import br.org.sytabex.protocol.lib.xml.XMLInterface;

public interface Configurable extends XMLInterface {
    /**
     * Byte type codes, fitting the byte[] that getParameterTypes returns.
     */
    public static final byte CDATA = 0x00;
    public static final byte SELECT = 0x01;
    public static final byte CHECK = 0x02;
    
    String applicationName();
    
    String getVersion();
    
    String getDate();
    
    String getAuthor();
    
    String getFileId();
    
    int getParameterCount();
    
    String[] getParameterNames();
    
    Object[] getParameterValues();
    
    byte[] getParameterTypes();
    
    String[] getPossibleValues(int index) throws IllegalArgumentException;
    
    boolean[] setNewValues(Object[] values) throws IllegalArgumentException;
}

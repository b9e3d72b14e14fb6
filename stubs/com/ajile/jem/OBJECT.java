/*
 * Stand-in for the aJile runtime library's object header access: word 0 of an object holds its
 * CSA pointer and the word at offset 8 its array length.
 */
package com.ajile.jem;

import br.org.sytabex.luciol.ajile.jem.JEM_rawJEM;

public class OBJECT {

    public static void setCSA(Object object, int csa) {
        JEM_rawJEM.set(JEM_rawJEM.toInt(object), csa);
    }

    public static void setArrayLength(Object object, int length) {
        JEM_rawJEM.set(JEM_rawJEM.toInt(object) + 8, length);
    }
}

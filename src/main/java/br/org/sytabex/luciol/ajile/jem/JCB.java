/*
 * Native handle to the current JVM control block, obtained through getCurrentJCB since the
 * constructor is private.
 */
package br.org.sytabex.luciol.ajile.jem;

public class JCB {

    private JCB() {
    }

    /**
     * Every method is native, so its storage lies outside this Java class.
     */
    static native void setJVM_Number(int value);

    native int getJVM_Number();

    public static native JCB getCurrentJCB();

    static native TMCB getTMCB();

    public native int getCSAListHeader();

    public native int getSystemProperties();

    native int getMemoryLayout();

    public static native void setDebugInfo(int[] x);

    public static native int getRuntimeAddr();

    public static native byte[] getResourceAsArray(String name);
}

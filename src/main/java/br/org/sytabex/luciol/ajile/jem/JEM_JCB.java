package br.org.sytabex.luciol.ajile.jem;

import com.ajile.jem.Configuration;

public class JEM_JCB {

    public Thread Exec_TCB;
    public int Exec_Init_TOS;			// JEM_TCB:			TOS field
    // pointer locations used by JEM_TMCB
    public int Exec_Init_SKLM;
    public int Exec_Init_MethodBlk;
    public int Exec_Init_CSA;

    public int Error_Init_TOS;
    public int Error_Init_SKLM;
    public int Error_Init_MethodBlk;
    public int Error_Init_CSA;

    public int arrayCSAarray_Ptr;	// points to location of pre-built Array CSA Array

    public int IRQ_Array;
    public int TRAP_array;
    public int ImpInvoke_Array;

    private int CSA_ListHeader;
    private int systemProperties;
    private int memoryLayout;

    public Configuration config;

    /**
     * Static, so it is shared by every JCB view even though getJVM_Number is an instance method.
     */
    private static int JVM_Number;
    public int[] debugInfo;

    public static Thread idleTCB; // Idle task
    public static Thread userTCB; // User task
    public static int[] multiJVM_IDBs;
    public static Thread[] multiJVM_TCBs;
    public static int wrapperMethod;
    public static int wrapperMethodCSA;

    public static int resources;

    private JEM_JCB() {
    }

    public static native JEM_JCB toJEM_JCB(JCB jcb);

    public static byte[] getResourceAsArray(String name) {

        // A zero resources word means no table, and a null name always yields null.
        if (resources != 0 && name != null) {
            // resources alternate name and content entries
            Object[] resourceList = (Object[]) JEM_rawJEM.toObject(resources);

            int length = resourceList.length;

            // Even indices hold names and odd ones the matching contents, hence the step of 2.
            // Calling equals on name tolerates null entries.
            for (int i = 0; i < length; i += 2) {
                if (name.equals(resourceList[i])) {
                    return (byte[]) resourceList[i + 1];
                }
            }
        }
        return null;
    }

    public int getCSAListHeader() {
        return CSA_ListHeader;
    }

    public int getSystemProperties() {
        return systemProperties;
    }

    int getMemoryLayout() {
        return memoryLayout;
    }

    public static void setDebugInfo(int[] x) {
        // Only the current JCB's field is set.
        toJEM_JCB(JCB.getCurrentJCB()).debugInfo = x;
    }

    public static native JCB getCurrentJCB();

    public static int getRuntimeAddr() {
        // offset past the 8-byte header
        return toJEM_JCB(getCurrentJCB()).Exec_Init_SKLM + 8;
    }

    static void setJVM_Number(int value) {
        JVM_Number = value;
    }

    /* Used internally. Not intended for general use.
     * Returns current active JVM. 
     */
    int getJVM_Number() {
        return JVM_Number;
    }

	/* Used internally. Not intended for general use.
     * Returns current active TCB. 
     */
    public static Thread getExecTCB() {
        return (toJEM_JCB(getCurrentJCB()).Exec_TCB);
    }

    /* Used internally. Not intended for general use.
     * Sets current active TCB. 
     */
    static void setExecTCB(Thread thread) {
        (toJEM_JCB(getCurrentJCB())).Exec_TCB = thread;
    }

    /* Used internally. Not intended for general use.
     * Sets top of Exec Stack. 
     */
    static void setExecTOS(int value) {
        (toJEM_JCB(getCurrentJCB())).Exec_Init_TOS = value;
    }

    /* Used internally. Not intended for general use.
     * Returns current active TMCB. 
     */
    static TMCB getTMCB() {
        // Exec_Init_SKLM is read as an object address, and setTMCB stores it back the same way.
        return (TMCB) rawJEM.toObject((toJEM_JCB(getCurrentJCB())).Exec_Init_SKLM);
    }

    /* Used internally. Not intended for general use.
     * Sets current active TMCB. 
     */
    static void setTMCB(TMCB value) {
        (toJEM_JCB(getCurrentJCB())).Exec_Init_SKLM = rawJEM.toInt(value);
    }
}

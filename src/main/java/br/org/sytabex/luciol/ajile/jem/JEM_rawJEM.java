package br.org.sytabex.luciol.ajile.jem;

import com.ajile.jem.CharadeEvent;
import com.ajile.jem.OBJECT;

/** Raw JEM access helpers.
  */
 public class JEM_rawJEM {

    public static final int VM_ERROR = 37;

    // Memory layout dependant constants.

    public static final int EXTERNAL_INTERRUPT_PIN = 0x01200000;

    /**
     * Holds the last code passed to breakPoint(int). The String overload leaves it unchanged.
     */
    static int breakCode;

    /**
     * Byte offsets into the runtime block: 1 * 4 + 36 = 40 and 1 * 4 + 168 = 172.
     */
    public static final int Heap_Ptr_OFFSET = 1 * 4 + 36;
    static final int Thread_List_OFFSET = 1 * 4 + 168;

    /**
     * One shared slot that carries the switchVM target to trap25Handler.
     */
    static int tempJCEaddr;

    /** JEM2 (jEM2) */
    public static final int JEM2_Processor = 0x0002;
    /** aJ100 */
    public static final int aJ100_Processor = 0x0102;

    public static final int CPU_Power_Down = 0x40;
    public static final int Chip_Power_Down = 0x80;


    private JEM_rawJEM() {
    }

  /**
   * Inform the charade emulator that a breakpoint condition has been encountered and
   * remember the given code.
   * @param breakCode — code breakCode.
   */
    public static void breakPoint(int breakCode) {
        CharadeEvent.breakPoint(breakCode);
        // Recorded after the emulator has been told of the breakpoint.
        JEM_rawJEM.breakCode = breakCode; // spy breakpoint condition and code
    }

    /**
     * Inform the charade emulator that a breakpoint condition has been encountered.
     * @param message — String object used for display in charade.
     */
    public static void breakPoint(String message) {
        CharadeEvent.breakPoint(message);
    }
    /**
     * This method returns control over to the executive VM
     */
    public native static void JEM_resume(int addr);
    public static void setJEMPriority(int pTcb, int newPri) {
        // Range -1 (idle) to 31 (interrupt), matching IDLE_PRIORITY and INTERRUPT_PRIORITY. The
        // check runs before the native call.
        rawJEM.asserts( (JEM_RTS_Thread.IDLE_PRIORITY<=newPri) && (newPri<=JEM_RTS_Thread.INTERRUPT_PRIORITY));
        JEM_setPriority(pTcb, newPri);
    }
    private native static void JEM_setPriority(int pTcb, int newPri);
    
    /**
     * Set specified field to a given value.
     * @param addrObject - Object pointer.
     * @param fieldOffset - Field offset in BYTES from OBJ_PTR
     * @param fieldNumber - Field number to set.
     * @param value - Value to set the field to.
     */
    public native static void setField(int addrObject, int fieldOffset, int fieldNumber, int value);
    /**
     * Throws an InternalError if the expression is false.
     * @param expression
     */
    public static void asserts(boolean expression) {
        if (!expression) {
        throw new InternalError();
        }
    }
    
    /**
     * Halt the processor with halt code in the error register.
     * @param code
     */
    public native static void halt(int code);
    /**
     * Stop the system with the specified completion code.
     * @param code
     */
    public static void exit(int code) {
        // Write the completion code to the chip interface before halting.
        set(EXTERNAL_INTERRUPT_PIN, code);
        halt(code);
    }
    /**
     * Integer memory fill.
     */
    public native static void iblkfil(int pDst, int srcData, int length);
    /**
     * Integer memory copy.
     */
    public native static void iblkcpy(int pSrc, int pDst, int length);
    /**
     * Character memory copy
     */
    public native static void cblkcpy(int pSrc, int pDst, int length);
    /**
     * Interrupts off copy from memory to a peripheral.
     */
    public native static void txBlkCpy(int pSrc, int pDst, int length);
    /**
     * Interrupts off copy from a peripheral to memory.
     */
    public native static void rxBlkCpy(int pSrc, int pDst, int length);
    /**
     * Builds a plain instance from a class address. An Object array is allocated, then retagged
     * with the class's CSA and given array length 0. Array classes are rejected.
     */
    public static Object indirectNew(int pClass) {
        // ARRAY_MASK of the CSA type marks an array class
        if ((CSA.getType(pClass) & CSA.ARRAY_MASK) != 0) {
            throw new InternalError("indirectNew called for array");
        }
        // Values below 3 are clamped to 3, so the array length is never negative. For example, 5
        // gives new Object[2], while 2 gives new Object[0].
        int objSize = getChar(pClass + CSA.OBJ_SIZE);
        objSize = (objSize > 3) ? objSize : 3;
        Object thisObject = new Object[objSize - 3];
        OBJECT.setCSA(thisObject, pClass);
        
        // Set after the CSA change, so the object carries length 0 rather than objSize - 3.
        OBJECT.setArrayLength(thisObject, 0);
        return thisObject;
    }
    /**
     * Compare the two class addresses to determine if they are equal.
     */
    public native static boolean CompatibleClasses(int destClassAddr, int srcClassAddr);
    /**
     * invokeone.
     */
    public native static void indirectInvokeOne(Object Destination, int addr, int Data);
    public native static void monitorEnter();
    /**
     * Enables interrupts.
     */
    public native static void interruptEnable();
    /**
     * Removes current return frame.
     */
    static native void removeFrame();
    static native void returnToHandler(Throwable tObj, int pCSA);
    public native static byte byteExchange(int byteAddr, byte newValue);
    public native static void setCeiling(Object lockObj, int ceiling);
    public native static int fieldOffset(boolean field);
    public native static int fieldOffset(int field);
    public native static int getVARS();
    public native static int getTHREAD();
    public native static int getMARK();
    public native static int getCLASS();
    public native static int getRUNTIME();
    public native static void putVARS(int varsPtr);
    public native static long getTime();
    
  public native static int getMODE();
    public native static void JEM_stop(Thread thread, Object throwable);
    public native static byte getByte(int addr);
    public native static boolean getBoolean(int addr);
    public native static short getShort(int addr);
    public native static char getChar(int addr);
    public native static int getInt(int addr);
    public native static long getLong(int addr);
    public native static float getFloat(int addr);
    public native static double getDouble(int addr);
    public native static void set(int addr, byte newValue);
    public native static void set(int addr, boolean newValue);
    public native static void set(int addr, char newValue);
    public native static void set(int addr, short newValue);
    public native static void set(int addr, int newValue);
    public native static void set(int addr, long newValue);
    public native static void set(int addr, float newValue);
    public native static void set(int addr, double newValue);
    public native static Object toObject(int addr);
    public native static Class toClass(int addr);
    public native static int toInt(Object o);
    public native static byte[] toByteArray(int addr);
    public native static char[] toCharArray(int addr);
    public native static int[] toIntArray(int addr);
    public native static int getIntMask();
    public native static void setIntMask(int mask);
    /**
     * Reads the same head as JEM_RTS_Thread but does not take syncLinkThreadList.
     */
    public static Thread getThreadListHead() {
        return (Thread)rawJEM.toObject(getInt(getRUNTIME() + Thread_List_OFFSET));
    }
    /**
     * trap25 takes no argument, so the target is stored in tempJCEaddr first. trap25Handler then
     * passes it to executiveSwitchVM.
     */
    public static void switchVM(int vmAddr) {
        tempJCEaddr = vmAddr;
    rawJEM.trap25();
    }
    public static void trap24Handler() {
    }
    public static void trap25Handler() {
        rawJEM.executiveSwitchVM(tempJCEaddr);
    }
    public native static void fillRect(int destAddr, int x, int y, int fmt, int width, int height);
    public native static void blitRect(int destAddr, int x, int y, int fmt, int width, int height);
    public native static boolean markObjectInList(int startingObjectAddr, int endingObjectAddr);
    public native static void sweepObjectList(int startingObjectAddr, int endingObjectAddr, int endingObjectAddr2);
    public native static int getProcessorVersionInfo();
    /**
     * Low 16 bits give the processor ID, to compare with JEM2_Processor or aJ100_Processor. For
     * example, 0x00050102 gives 0x0102.
     */
    public static int getProcessorVersion() {
        return (getProcessorVersionInfo() & 0xffff);
    }
    public static int getMicrocodeVersion() {
        // The mask after >> drops sign bits, so 0x00050102 gives 5 even if the top bit were set.
        return ((getProcessorVersionInfo() >> 16) & 0xffff);
    }
    public native static void standBy(int standByType);
}

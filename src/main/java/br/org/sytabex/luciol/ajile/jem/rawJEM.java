package br.org.sytabex.luciol.ajile.jem;

/** Native JEM access methods.
  */
public class rawJEM {
        
    public static final int VM_ERROR = 37;


    /** JEM2 (jEM2) */
    public static final int JEM2_Processor = 0x0002;
    /** aJ100 */
    public static final int aJ100_Processor = 0x0102;

    public static final int CPU_Power_Down = 0x40;
    public static final int Chip_Power_Down = 0x80;

    /**
     * Static access only.
     */
    private rawJEM() {
    }

    /**
     * Inform the charade emulator that a breakpoint condition has been encountered.
     * @param breakCode - int breakCode.
     */
    public native static void breakPoint(int breakCode);
        /**
     * Inform the charade emulator that a breakpoint condition has been encountered.
     * @param msg — String object used for display in charade.
     */
    public native static void breakPoint(String msg);
        /**
     * Set specified field to a given value.
     * @param objectAddr — Object pointer.
     * @param fieldOffset — Field offset in BYTES from OBJ_PTR
     * @param fieldSize — Field size in bits.
     * @param value — Value to set the field to.
     */
    public native static void setField(int objectAddr, int fieldOffset, int fieldSize, int value);
        /**
     * Get specified field value.
     * @param objectAddr — Object pointer.
     * @param fieldOffset — Field offset in BYTES from OBJ_PTR
     * @param fieldSize — Field size in bits.
     * @return
     */
    public native static int getField(int objectAddr, int fieldOffset, int fieldSize);
        /**
     * Get specified field value without sign extension.
     * @param objectAddr — Object pointer.
     * @param fieldOffset — Field offset in BYTES from OBJ_PTR
     * @param fieldSize — Field size in bits.
     * @return
     */
    public native static int unsignedGetField(int objectAddr, int fieldOffset, int fieldSize);
        /**
     * Asserts that the expression is true.
     * @param expression — expression to assert.
     */
    public native static void asserts(boolean expression);
        /**
     * Halt the processor with the given completion code.
     * @param completionCode — Completion code value.
     */
    public native static void exit(int completionCode);
        /**
     * Integer memory fill.
     * @param pDst — Pointer to destination memory.
     * @param srcData — Integer data to be filled.
     * @param elementCount — Number of integers to be filled.
     */
    public native static void iblkfil(int pDst, int srcData, int elementCount);
        /**
     * Integer memory copy.
     * @param pSrc — Pointer to source memory.
     * @param pDst — Pointer to destination memory.
     * @param elementCount — Number of integers to be copied.
     */
    public native static void iblkcpy(int pSrc, int pDst, int elementCount);
        /**
     * Integer memory compare.
     * @param pMemory1 — Pointer to first memory location.
     * @param pMemory2 — Pointer to second memory location.
     * @param elementCount — Number of integers to be compared.
     * @return
     */
    public native static int iblkcmp(int pMemory1, int pMemory2, int elementCount);
        /**
     * Character memory copy.
     * @param pSrc — Pointer to source memory.
     * @param pDst — Pointer to destination memory.
     * @param elementCount — Number of characters to be copied.
     */
    public native static void cblkcpy(int pSrc, int pDst, int elementCount);
        /**
     * Character memory compare.
     * @param pMemory1 — Pointer to first memory location.
     * @param pMemory2 — Pointer to second memory location.
     * @param elementCount — Number of characters to be compared.
     * @return
     */
    public native static int cblkcmp(int pMemory1, int pMemory2, int elementCount);
        /**
     * Interrupts off copy from memory to a peripheral.
     * @param pSrc — Pointer to source memory.
     * @param pDst — Peripheral write port.
     * @param elementCount — Number of bytes to be copied.
     */
    public native static void txBlkCpy(int pSrc, int pDst, int elementCount);
        /**
     * Interrupts off copy from a peripheral to memory.
     * @param pSrc — Peripheral read port.
     * @param pDst — Pointer to destination memory.
     * @param elementCount — Number of bytes to be copied.
     */
    public native static void rxBlkCpy(int pSrc, int pDst, int elementCount);
    public native static byte byteExchange(int pLockCount, byte intValue);
    /**
     * Sets a lock's priority ceiling. JEM_RTS_Thread gives its thread list lock 31.
     */
    public native static void setCeiling(Object lockObj, int newCeiling);
    public native static void tst_event(int type,int value);// write to event log
    public native static int countLeadingZeros(int operand);
    public native static byte getByte (int addr);
    public native static boolean getBoolean (int addr);
    public native static short getShort (int addr);
    public native static char getChar (int addr);
    public native static int getInt (int addr);
    public native static long getLong (int addr);
    public native static float getFloat (int addr);
    public native static double getDouble (int addr);
    public native static void set (int addr, byte newValue);
    public native static void set (int addr,  boolean newValue);
    public native static void set (int addr, char newValue);
    public native static void set (int addr, short newValue);
    /**
     * Raw memory access by byte address, with the width chosen by the overload. An int writes 4
     * bytes; a (byte) value, as for the dead flag at offset 73, writes 1.
     */
    public native static void set (int addr, int newValue);
    public native static void set (int addr, long newValue);
    public native static void set (int addr, float newValue);
    public native static void set (int addr, double newValue);
    /**
     * Reverse of toInt. A cast on the result, as in getHCB, is what checks the type.
     */
    public native static Object toObject( int addr );
    public native static Class toClass( int addr );
    public native static int toInt( Object o );
    public native static byte[] toByteArray(int pByteArray);
    public native static char[] toCharArray(int pCharArray);
    public native static int[] toIntArray(int pIntArray);
    public native static int getIntMask();
    public native static void setIntMask(int interruptMask);
    public native static void enableInt(int interruptCode);
    public native static void disableInt(int interruptCode);
    /**
     * JEM_rawJEM.switchVM has its own body: it stores the target and calls trap25, whose handler
     * forwards to executiveSwitchVM.
     */
    public native static void switchVM(int vmTable);
    public native static void trap25Handler();
    public native static void trap24Handler();
    public native static void trap25();
    public native static void executiveSwitchVM(int vmTable);
    public native static void indirectInvokeOne(Object Destination, int addr, int Data);
    /**
     * Overload taking two ints, used by UserThread with an entry address and a method slot.
     */
    public native static void indirectInvokeOne(int addr, int Data);
    public native static int ramTest(int saveArea,int counter,int memArea, int fromHere);
    public native static int getMODE();
    public native static int getVARS();
    public native static int getTHREAD();
    public native static int getMARK();
    public native static int getCLASS();
    public native static int getRUNTIME();
    public native static long getTime();
    /**
     * The parameter order differs from JEM_rawJEM.fillRect and blitRect. Check which class a
     * caller binds to.
     */
    public native static void fillRect(int startPixelsAddr,int countPixels,int modeBits,int param4,int param5, int param6);
    public native static void blitRect(int srcAddr,int modeBits,int startPixelsAddr,int param4,int param5,int param6);
    /**
     * Here the version methods are native. JEM_rawJEM derives them from the low and high 16 bits
     * of this value.
     */
    public native static int getProcessorVersionInfo();
    public native static int getProcessorVersion();
    public native static int getMicrocodeVersion();
    public native static void standBy(int standByType);
}

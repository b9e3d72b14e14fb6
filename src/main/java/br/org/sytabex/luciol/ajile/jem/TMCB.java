package br.org.sytabex.luciol.ajile.jem;

/**
 * The Thread Manager Control Block.
 * <p>The JCB.getTMCB() method returns the Thread Manager Control block.
 * instance() keeps a reference to this single TMCB object.</p>
 * @see JCB
 * @see rawJEM
 */
public class TMCB {

    private Thread userTCB;
    /**
     * Priority mask.
     */
    private int prMask;
    /**
     * Request mask.
     */
    private int rqMask;
    /**
     * Priority index.
     */
    private int prIndex;
    private int lastChord;
    private int firstChord;
    private int csMask;
    /**
     * One ready queue per priority from 31 down to 00, plus idle. That makes 33 queues, one for
     * each priority in -1..31.
     */
    private int readyQueue31;
    private int readyQueue30;
    private int readyQueue29;
    private int readyQueue28;
    private int readyQueue27;
    private int readyQueue26;
    private int readyQueue25;
    private int readyQueue24;
    private int readyQueue23;
    private int readyQueue22;
    private int readyQueue21;
    private int readyQueue20;
    private int readyQueue19;
    private int readyQueue18;
    private int readyQueue17;
    private int readyQueue16;
    private int readyQueue15;
    private int readyQueue14;
    private int readyQueue13;
    private int readyQueue12;
    private int readyQueue11;
    private int readyQueue10;
    private int readyQueue09;
    private int readyQueue08;
    private int readyQueue07;
    private int readyQueue06;
    private int readyQueue05;
    private int readyQueue04;
    private int readyQueue03;
    private int readyQueue02;
    private int readyQueue01;
    private int readyQueue00;
    private int readyQueueIdle;
    /**
     * Sleep queue pointer.
     */
    private int sleepQueue;
    /**
     * System clock.
     */
    private long systemClock;
    /**
     * Head of the list of threads in the system.
     */
    private Thread threadList;
    private int hcbTotalSizeList;
    private int heapChunkList;
    /**
     * Arguments for the next Charade operation.
     */
    private int charadeArgs0;
    private int charadeArgs1;
    /**
     * TMCB instance
     */
    protected static TMCB instance;

    /**
     * Returns a reference to the Thread Manager Control Block.
     * @return   A reference to the TMCB.
     */
    public static TMCB instance() {
        // Fetched from JCB.getTMCB() on the first call and cached. Concurrent first calls may each
        // fetch it.
        if (instance == null) {
            // Fetch the TMCB object once and keep the reference
            instance = JCB.getTMCB();
        }
        return instance;
    }

    /**
     * Protected constructor to prevent runtime instantiation.
     */
    protected TMCB() {
    }

    /**
     * Return the total size list of the dynamic heaps.
     * @return Value of Total Size List
     */
    public int getHCBTotalSizeList() {
        return hcbTotalSizeList;
    }

    /**
     * To be used with getHCBHeapChunkList() to update the HCB total heap size.
     * @param newSize - Value of List Size
     */
    public void setHCBTotalSizeList(int newSize) {
        hcbTotalSizeList = newSize;
    }

    /**
     * Return the value from the head of the chunked list of dynamic heaps
     * @return Reference to First HCB
     */
    public int getHCBHeapChunkList() {
        return heapChunkList;
    }

    /**
     * To be used with getHCBTotalSizeList() to update the HCB chunked list.
     * @param newHCBptr - The new address value of a dynamic Heap Control Block
     */
    public void setHCBHeapChunkList(int newHCBptr) {
        heapChunkList = newHCBptr;
    }

    /**
     * Returns the head of the thread list.
     */
    public Thread getThreadListHead() {
        // Returns this block's threadList field. JEM_RTS_Thread reads its head from RUNTIME + 172
        // under its own lock instead.
        return threadList;
    }

    /**
     * Method to set the value in the thread list  USE CAREFULLY
     */
    public void setThreadListHead(Thread newHeadThread) {
        // Replaces only the head and takes no lock. The links at offset 104 are left unchanged.
        threadList = newHeadThread;
    }
}

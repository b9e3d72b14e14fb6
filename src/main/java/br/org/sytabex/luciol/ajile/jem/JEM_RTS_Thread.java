package br.org.sytabex.luciol.ajile.jem;

import com.ajile.jem.JEM_RTS_Exception;
import com.ajile.jem.JEM_RTS_Init;
import com.ajile.jem.heap.HCB;

/** JEM_RTS_Thread
 * <p>Runtime support for thread management on the JEM.</p>
 * @see java.lang.Thread
 */
public class JEM_RTS_Thread {

    /* Variables for system thread management */
    private static ThreadGroup systemGroup;
    private static ThreadGroup mainGroup;
    /**
     * Dead thread policy, read once in execMain. NONE unlinks every finished thread from the
     * thread list. ERROR unlinks only threads whose word at offset 8 is -1. ALL keeps every thread
     * linked.
     */
    private static final int DEAD_THREAD_SAVE_NONE = 0;
    private static final int DEAD_THREAD_SAVE_ERROR = 1;
    private static final int DEAD_THREAD_SAVE_ALL = 2;
    private static int deadThreadPolicy;
    /**
     * Lock for the thread list links, with a priority ceiling of 31. Every change to the head or
     * to the links at offset 104 must hold it.
     */
    static private Object syncLinkThreadList;

    /** JEM  -1    idle mode priority. */
    public static final int IDLE_PRIORITY = -1;

    /** JEM  31    interrupt mode priority. */
    public static final int INTERRUPT_PRIORITY = 31;
    
    /** JEM  10     highest usable priority. */
    static final int MAX_PRIORITY = 10;

    /** Current tick count. */
    public static int tickCount;


    /**
     * Static members only; there is no instance state.
     */
    private JEM_RTS_Thread() {
    }

    /**
     * Returns the system ThreadGroup.
     * @return    Reference to the system thread group.
     */
    public static ThreadGroup getSystemThreadGroup() {
	return systemGroup;
    }


    /**
     * Gets the main ThreadGroup.
     * @return    The main thread group.
     */
    public static ThreadGroup getMainThreadGroup() {
	return mainGroup;
    }



    /**
     * Stores the main ThreadGroup.
     * @param    tg    Current thread group.
     */
    public static void setMainThreadGroup(ThreadGroup tg) {
	mainGroup = tg;
    }



    /**
     * Trapped when there are too many threads waiting to be notified of an object/class operation.
     * @param    lcb    Pointer to the LCB that is asking for more notification slots.
     */
    public static void trapContinueNotify(int lcb) {

	// Prints the LCB address in hex and stops with completion code 20. Codes 20, 21 and 22 tell
	// the three queue traps apart.
	JEM_rawJEM.breakPoint("Too Many Threads Waiting for notify Trap");
	System.err.println("Too Many Threads Waiting for notify Trap");
	System.err.print("     lcb=0x");
	System.err.println(Integer.toHexString(lcb));
	JEM_rawJEM.exit(20);

    }



    /**
     * Trapped when a thread wants to insert itself into the sleep queue. The queue doesn't have any free threads at this point.
     * @param    t    Thread to insert into the sleep queue.
     * @param    sleepQue    Current sleep queue.
     * @param    delayTime    Delay time for the thread.
     */
    public static void trapInsertSleeper(Thread t, int sleepQue, long delayTime) {

	// Completion code 21 means the sleep queue had no free slot for this thread.
	JEM_rawJEM.breakPoint("Too Many Threads Waiting For Timer Trap");
	System.err.println("Too Many Threads Waiting For Timer Trap");
	JEM_RTS_Exception.printThread(t);
	System.err.print("     sleepQue=0x");
	JEM_RTS_Exception.printHexInt(sleepQue);
	System.err.print("     delayTime=0x");
	JEM_RTS_Exception.printHexLong(delayTime);
	JEM_rawJEM.exit(21);

    }



    /**
     * Trapped when there are too many threads to wake up at one time.
     */
    public static void trapWakeSleepers() {

	// The message matches trapInsertSleeper's apart from case, so only code 22 identifies this
	// trap.
	JEM_rawJEM.breakPoint("Too Many Threads Waiting for Timer Trap");
	System.err.println("Too Many Threads Waiting for Timer Trap");
	JEM_rawJEM.exit(22);

    }


    /**
     * Wakes the threads waiting on an LCB at the highest usable priority.
     * @param    lcb    Pointer to the LCB whose waiters are woken.
     * @param    savedPriority    Saved thread priority.
     */
    public static void trapWakeWaiters(int lcb, int savedPriority) {

	// Waiters are woken at MAX_PRIORITY (10). Afterwards the priority is set to the savedPriority
	// passed in, not to the value read before the raise.
	Thread.currentThread().setPriority(JEM_RTS_Thread.MAX_PRIORITY);
	JEM_WakeWaiters(lcb);
	Thread.currentThread().setPriority(savedPriority);

    }


    /**
     * Notifies the interested objects/classes with JEM.
     * @param    lcb    Pointer to the lcb object.
     */
    public native static void JEM_WakeWaiters(int lcb);


    /**
     * Updates the sleep queue.
     */
    public native static void JEM_updateSleepQ();


    /**
     * Called when a thread has returned from their run method.
     * @param    t    Thread that has returned from their run()
     */
    public static void trapUserOuterReturn(Thread t) {

	// Set dead flag
	JEM_rawJEM.set(rawJEM.toInt(t) + 73, (byte)1);
	
	// The dead flag at byte 73 is already set, so isThreadDead and threadIsDead report true while
	// threadExit runs.
	JEM_Thread.toJEM_Thread(t).threadExit();

	// The policy check only tests whether the word at offset 8 equals -1.
	int diedAt = rawJEM.getInt(rawJEM.toInt(t) + 8);
	// && binds tighter than ||, so this reads NONE || (ERROR && diedAt == -1). Under SAVE_ALL no
	// thread is ever removed.
	if (deadThreadPolicy == DEAD_THREAD_SAVE_NONE || deadThreadPolicy == DEAD_THREAD_SAVE_ERROR && diedAt == -1) {
	    JEM_RTS_Thread.removeThreadFromThreadList(t);
	}

    }



    /**
     * Empty body: a breakpoint instruction trap returns without doing anything.
     */
    public static void trapBreakpointInstruction(Thread t, int vcErrorCode, int pc, int location) {

	// Does nothing

    }



    /**
     * Initializes the heaps, the system thread group and the constant threads.
     */
    static public void execMain() {

	// The lock and its ceiling (31) are set up before the heaps and constant threads. This way the
	// lock exists before any thread list code can run.
	syncLinkThreadList = new Object();
	rawJEM.setCeiling(syncLinkThreadList, JEM_RTS_Thread.INTERRUPT_PRIORITY);

	/* Create the heaps. */
	JEM_RTS_Init.createHeaps();

	/* Create system thread group.*/
	systemGroup = new ThreadGroup(null, "system");
	// The exec TCB joins the system group before the policy is read and the constant threads are
	// created.
	JEM_RTS_Thread.setThreadGroup(JEM_JCB.getExecTCB(), systemGroup);

	// The property is read only here. Changing "dead.thread" later has no effect.
	deadThreadPolicy = JEM_RTS_Thread.getDeadThreadPolicy();

       /* Create constant Threads. */
	JEM_RTS_Init.createThreads();

	/* The main thread group is the group of the user thread */
	mainGroup = JEM_Thread.toJEM_Thread(JEM_JCB.userTCB).getThreadGroup();

    }


    /**
     *  Method for dispatching the thread.run() method when the thread is started.
     */
    static void outerExceptionHandler() {
	// Every started thread passes through here. A Throwable thrown by run goes to
	// uncaughtException, and the finally block always wakes waiters on the Thread object.
	Thread thread = Thread.currentThread();

	try {
	    /* Run the thread */
	    try {
		thread.run();
		// The flush runs only after a normal return. An exception skips it.
		System.out.flush();
	    } catch (Throwable x) {
		/* Handle uncaught exception */
		uncaughtException(x);
	    }

	} finally {
	    // This runs even if uncaughtException fails, so threads waiting on this thread are always
	    // notified.
	    synchronized (thread) {
	  	    thread.notifyAll();
     	    }
	}
    }


    /**
     * Handle an uncaught exception by passing it to the thread group of the current thread.
     * @param    x    Exception that was uncaught.
     */
    static void uncaughtException(Throwable x) {

	// Failures in the group handler are swallowed so none escape the thread's outer wrapper. With
	// a null group the exception is dropped.
	try {	    
	    Thread thread = Thread.currentThread();
	    ThreadGroup group = JEM_Thread.toJEM_Thread(thread).getThreadGroup();
	    if (group != null) {
		group.uncaughtException(thread, x);
	    }
	} catch (Throwable z) {
	    /* Ignore all subsequent exceptions */
	}
    }


    
    /**
     * Byte 72 of the thread object is the started flag; byte 73 is the dead flag.
     */
    protected static void setIsStarted(Thread t) {
	JEM_rawJEM.set(JEM_rawJEM.toInt(t) + 72, (byte)1);
    }


    private native static JCB toJCB(int jcb);

    
    /**
     * Thread object words: 116 holds the JCB, 120 the thread group, 124 the target.
     */
    private static JCB getJCB(Thread t) {
	return toJCB( JEM_rawJEM.getInt(JEM_rawJEM.toInt(t) + 116) );
    }



    protected static void setJCB(Thread t, JCB active_jcb) {
	JEM_rawJEM.set(JEM_rawJEM.toInt(t) + 116, JEM_rawJEM.toInt(active_jcb));
    }



    /**
     * Writing 0 clears the target word at offset 124.
     */
    private static void clearTarget(Thread t) {
	JEM_rawJEM.set(JEM_rawJEM.toInt(t) + 124, 0);
    }




    private static void clearGroup(Thread t) {
	JEM_rawJEM.set(JEM_rawJEM.toInt(t) + 120, 0);
    }
    
    
    private static Object getThreadGroup(Thread t) {
	return JEM_rawJEM.toObject(JEM_rawJEM.getInt(JEM_rawJEM.toInt(t) + 120));
    }


    protected static void setThreadGroup(Thread t, Object group) {
	JEM_rawJEM.set(JEM_rawJEM.toInt(t) + 120, rawJEM.toInt(group));
    }

    

    public static boolean isThreadDead(Thread t) {
	return rawJEM.getBoolean(rawJEM.toInt(t) + 73);
    }



    /**
     * Word 0 of the thread object holds its CSA address.
     */
    public static Object getThreadCSA(final Thread t) {
	return rawJEM.toObject( rawJEM.getInt(rawJEM.toInt(t)) );
    }



    /**
     * Thread object words: VARS at 20, MARK at 24, TOS at 28, SKLM at 32, HCB at 40.
     */
    public static int getTOS(final Thread t) {
	return rawJEM.getInt( rawJEM.toInt(t) + 28);
    }



    public static void setTOS(final Thread t, final int localTOS) {
	rawJEM.set( rawJEM.toInt(t) + 28, localTOS);
    }



    public static int getSKLM(final Thread t) {
	return rawJEM.getInt( rawJEM.toInt(t) + 32);
    }



    public static void setSKLM(final Thread t, final int localSKLM) {
	rawJEM.set( rawJEM.toInt(t) + 32, localSKLM);
    }

    

    public static HCB getHCB(final Thread t) {
	return ((HCB)rawJEM.toObject(rawJEM.getInt(rawJEM.toInt(t) + 40)));
    }



    public static void setHCB(final Thread t, final HCB hcb) {
	rawJEM.set(rawJEM.toInt(t) + 40, rawJEM.toInt(hcb));
    }


    /**
     * Switches the HCB with the given one and returns the old.
     * @param    t    The thread to switch.
     * @param    hcb    The new HCB.
     * @return    The old HCB.
     */
    public static int switchHCB(final Thread t, final HCB hcb) {

	// The old HCB is returned as a raw address, unlike getHCB, which returns an HCB.
	final int oldHcb = rawJEM.getInt(rawJEM.toInt(t) + 40);
	rawJEM.set(rawJEM.toInt(t) + 40, rawJEM.toInt(hcb));

	return oldHcb;

    }


    public static int getVARS(final Thread t) {
	return rawJEM.getInt( rawJEM.toInt(t) + 20);
    }



    public static int getMARK(final Thread t) {
	return rawJEM.getInt( rawJEM.toInt(t) + 24);
    }



    /**
     * Returns an address of an operand stack base.
     * @param    t    Thread object
     * @return    The operand stack base address.
     */
    public static int getOperandStackBase(final Thread t) {
	// The operand stack starts 5 words past MARK. For example, MARK 0x1000 gives 0x1000 + 20 =
	// 0x1014.
	return (rawJEM.getInt( rawJEM.toInt(t) + 24) + (5 * 4));
    }



    /**
     * Sets the priority of a thread.
     * @param    t    Thread object to set the priority of.
     * @param    newpriority    New priority value for the thread.
     *
     */
    public static void setPriority(Thread t, int newpriority) {
	// setJEMPriority asserts that newpriority lies in -1..31.
	JEM_rawJEM.setJEMPriority(rawJEM.toInt(t), newpriority);
    }



    /**
     * Returns if a thread is dead or not.
     * @param    t    Thread object to get the status of.
     * @return    True if the thread is dead, otherwise false.
     */
    public static boolean threadIsDead(Thread t) {
	return rawJEM.getBoolean(rawJEM.toInt(t) + 73);
    }




    /**
     * Sets the dirty flag in the status of a thread.
     * @param    t    Thread object to set the status of.
     */
    public static void setThreadDirty(Thread t) {
	int statusOffset = rawJEM.toInt(t) + 115;
	// Sets only bit 0 of status byte 115 and keeps the other bits.
	rawJEM.set(statusOffset, (byte)(rawJEM.getByte(statusOffset) | 1));
    }



    /**
     * Clears the dirty flag in the status of a thread.
     * @param    t    The Thread object to reset the status of. 
     */ 
    public static void resetThreadDirty(Thread t) {
	int statusOffset = rawJEM.toInt(t) + 115;
	// ~1 masks the byte with 0xFE, clearing bit 0 only.
	rawJEM.set(statusOffset, (byte)(rawJEM.getByte(statusOffset) & ~1));
    }



    /**
     * Gets the last time mark.
     * @param    t    The Thread object to get the time mark.
     * @return    The thread time mark.
     */
    public static long getTimeMark(Thread t) {
	// The time mark at 132 and the cumulative time at 140 are both 8-byte values.
	return rawJEM.getLong( rawJEM.toInt(t) + 132);
    }



    /**
     * Gets the cummulative amount of CPU time spent executing at that thread's priority level.
     * @param    t    The Thread object to get.
     * @return    The cummulative amount of the CPU time executed at that thread's priority.
     */
    public static long getCummulativeTime(final Thread t) {
	return rawJEM.getLong( rawJEM.toInt(t) + 140);
    }



    /**
     * Get a thread stack memory.
     * @param    t    The Thread object to get.
     * @return    The mapped stack memory.
     */
    public static int[] getThreadStack(final Thread t) {
	return (int[])(rawJEM.toObject(rawJEM.getInt( rawJEM.toInt(t) + 148)));
    }


    
    /**
     * Sets the Thread stack memory.
     * @param    t    The Thread object to set.
     * @param    newStackAddress    The new mapped stack memory.
     * @param    size    The size of the new stack.
     */
    public static void setThreadStack(final Thread t, int[] newStackAddress, int size) {
	// The stack word at 148 and initial_stack_memory are updated together. size is stored as given
	// and is not compared with the array length.
	rawJEM.set( rawJEM.toInt(t) + 148, rawJEM.toInt(newStackAddress));
	JEM_Thread.toJEM_Thread(t).initial_stack_memory = size;
    }




    /**
     * Returns the target object of a thread.
     * @param    t    Thread to be queried.
     * @return    The thread target.
     */
    public static Object getThreadTarget(final Thread t) {
	return rawJEM.toObject( rawJEM.getInt( rawJEM.toInt(t) + 124));
    }


    /**
     * Add a thread at the head of the thread list.
     * @param    t    Thread object to be added.
     */
    public static void addThreadToThreadList(Thread t) {
	// Pushes at the head under the lock. The list is singly linked through offset 104, and new
	// threads come first.
	synchronized(syncLinkThreadList) {
	    Thread old = getThreadListHead();
	    setNextThread(t, old);
	    setThreadListHead(t);  // Add new thread at head of Thread_List.
	}
    }


    /**
     * Removes a thread from the thread list.
     * @param    t    The Thread to remove from the thread list.
     */
    private static void removeThreadFromThreadList(Thread t) {
	// Walks from the head under the lock. If t is not found, nothing changes. A removed thread's
	// link is set to null.
	synchronized(syncLinkThreadList) {
    	    Thread head = getThreadListHead();
	    if (head == t) {
		setThreadListHead(getNextThreadNoSync(t));
		setNextThread(t, null);
	    } else {
		while (true) {
		 	Thread next;
		    if ((next = getNextThreadNoSync(head)) == null)
			break;
		    if (next == t) {
			    // Links the predecessor past the removed thread.
			    setNextThread(head, getNextThreadNoSync(next));
			setNextThread(next, null);
			break;
		    }
		    head = next;
		}
	    }
	}
    }


    /**
     * Loads the dead thread policy from the "dead.thread" system property.
     */
    static int getDeadThreadPolicy() {
	/* Check if user wants dead threads saved */
	String deadThread = System.getProperty("dead." + "thread");
	// A missing or unrecognized value yields DEAD_THREAD_SAVE_ERROR.
	if (deadThread != null) {
	    if (deadThread.equals("save.all")) {
		return DEAD_THREAD_SAVE_ALL;
	    } else if (deadThread.equals("save.none")) {
		return DEAD_THREAD_SAVE_NONE;
	    }
	}
	return DEAD_THREAD_SAVE_ERROR;
    }


    /** Gets the first thread object in the thread list.
     * @return    The head Thread from the thread list.
     */
    private static Thread getThreadListHead() {
	// The head lives in the runtime block at RUNTIME + Thread_List_OFFSET (4 + 168 = 172).
	return (Thread)JEM_rawJEM.toObject(JEM_rawJEM.getInt(JEM_rawJEM.getRUNTIME() + JEM_rawJEM.Thread_List_OFFSET));
    }
    
    
    /** Sets the first thread object in the thread list.
     * @param    head    The new Thread in the head of the thread list.
     */
    private static void setThreadListHead(Thread head) {
	JEM_rawJEM.set(JEM_rawJEM.getRUNTIME() + JEM_rawJEM.Thread_List_OFFSET, JEM_rawJEM.toInt(head));
    }
    
    
    /**
     * Gets the next thread in the thread list.
     * <p>Does not block the thread list.</p>
     * @param    t    The Thread object from which you want to get the next from the list.
     * @return    The next Thread in the thread list.
     */
    private static Thread getNextThreadNoSync(Thread t) {
	// The caller must already hold syncLinkThreadList.
	return (Thread)rawJEM.toObject(rawJEM.getInt(rawJEM.toInt(t) + 104));
    }
    
    /**
     * Gets the next thread in the thread list.
     * <p>Uses the syncLinkThreadList object to block the thread list.</p>
     * @param    t    The Thread object from which you want to get the next from the list.
     * @return    The next Thread in the thread list.
     */
    public static Thread getNextThread(Thread t) {
	// Public read under the lock. Code that already holds the lock uses getNextThreadNoSync
	// instead.
	synchronized(syncLinkThreadList) {
	    return  (Thread)rawJEM.toObject(rawJEM.getInt(rawJEM.toInt(t) + 104));
	}
    }
    
    /**
     * Sets the next thread in the thread list.
     * @param    t    the Thread in which you want to define the next.
     * @param    next    the next Thread in the thread list.
     */
    private static void setNextThread(Thread t, Thread next) {
	// Callers hold syncLinkThreadList.
	JEM_rawJEM.set(rawJEM.toInt(t) + 104, rawJEM.toInt(next));
    }
}

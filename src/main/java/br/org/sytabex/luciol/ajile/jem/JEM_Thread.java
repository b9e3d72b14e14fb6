package br.org.sytabex.luciol.ajile.jem;

/**
 * The runtime's view of a Thread object, as JEM_JCB is of a JCB.
 */
public class JEM_Thread {

    public int initial_stack_memory;
    private ThreadGroup group;
    private Runnable target;

    /**
     * Nothing in Java code constructs one; instances come only from toJEM_Thread.
     */
    private JEM_Thread() {
    }

    /**
     * Native. Gives the runtime's record behind a Thread object.
     */
    public static native JEM_Thread toJEM_Thread(Thread thread);

    public ThreadGroup getThreadGroup() {
        return group;
    }

    /**
     * Releases the group and the target of a thread whose run has returned.
     */
    void threadExit() {
        // Clearing both means this record no longer holds them once run has returned.
        group = null;
        target = null;
    }
}

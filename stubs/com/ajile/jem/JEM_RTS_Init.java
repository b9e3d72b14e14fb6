/*
 * Stand-in for the aJile runtime library's start-up: the heaps and the constant threads.
 */
package com.ajile.jem;

import br.org.sytabex.luciol.ajile.jem.IdleThread;
import br.org.sytabex.luciol.ajile.jem.JEM_JCB;
import br.org.sytabex.luciol.ajile.jem.UserThread;

public class JEM_RTS_Init {

    /**
     * The Java heap of the host serves, so there is no heap to lay out.
     */
    public static void createHeaps() {
    }

    public static void createThreads() {
        JEM_JCB.idleTCB = new IdleThread();
        JEM_JCB.userTCB = new UserThread();
        JEM_JCB.idleTCB.start();
        JEM_JCB.userTCB.start();
    }
}

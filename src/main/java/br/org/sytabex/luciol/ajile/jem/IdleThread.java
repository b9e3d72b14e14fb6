/*
 * Thread whose run never returns; it reads the processor version once, then loops forever.
 */
package br.org.sytabex.luciol.ajile.jem;

public class IdleThread extends Thread {

    public IdleThread() {
        super();
    }

    @Override
    public void run() {
        boolean isJemVersionTwo;
        if (rawJEM.getProcessorVersion() == rawJEM.JEM2_Processor) {
            isJemVersionTwo = true;
        } else {
            isJemVersionTwo = false;
        }

        // On a JEM2 processor this loop spins without pausing.
        while (true) {
            if (!isJemVersionTwo) {
                // processors other than version 2 are put on stand-by
                rawJEM.standBy(rawJEM.CPU_Power_Down);
            }
        }
    } // end run()
}

/*
 * Stand-in for the aJ-100 processor: boot loads the JNI library libaj100 (processor.c, built into
 * target/) that holds the processor's memory and the natives of luciol.ajile.jem. Its main is an
 * example of the runtime support on it: the versions, and a periodic thread.
 */
package aj100;

import br.org.sytabex.luciol.ajile.jem.PeriodicThread;
import br.org.sytabex.luciol.ajile.jem.rawJEM;

public class Processor {

    private static boolean booted;

    public static synchronized void boot() {
        if (!booted) {
            System.loadLibrary("aj100");
            booted = true;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        boot();
        System.out.println("processor 0x" + Integer.toHexString(rawJEM.getProcessorVersion()) + ", microcode "
                + rawJEM.getMicrocodeVersion());
        PeriodicThread thread = new PeriodicThread() {
            @Override
            public void run() {
                makePeriodic(100, 0, 5, this);
                long start = System.currentTimeMillis();
                for (int i = 1; i <= 5; i++) {
                    cycle();
                    System.out.println("cycle " + i + " at " + (System.currentTimeMillis() - start) + " ms");
                }
            }
        };
        thread.start();
        thread.join();
    }
}

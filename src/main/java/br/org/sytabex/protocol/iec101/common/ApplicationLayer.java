package br.org.sytabex.protocol.iec101.common;

/**
 * The application layer of a station. Its thread listens on the physical layer under the link
 * layer (lower) from launch until kill.
 */
public abstract class ApplicationLayer extends Thread {

    public AsduReader reader;
    public AsduWriter writer;
    public LinkLayer lower;

    /**
     * Opens the line and starts listening on it.
     */
    public void launch() {
        // The thread starts only if the port opens. After a failed open it is never alive, so
        // PeriodicService does nothing.
        if (lower.lower.open()) {
            super.start();
        }
    }

    @Override
    public void run() {
        lower.lower.listen();
    }

    /**
     * Closes the line, which ends the thread.
     */
    public void kill() {
        if (lower != null) {
            lower.lower.close();
        }
    }

    /**
     * Encodes the service's ASDU and hands a link service carrying it to the link layer.
     */
    public void receive(AppService proc) {
        // This is the same lock PhysicalLayer.listen holds while the link layer handles a received
        // frame, so a send waits for that frame's reply.
        synchronized (lower) {
            // Copying keeps this send's data off the link service shared through proc.
            LnkService svc = proc.svc.copy();
            svc.data = writer.write(proc.asdu);
            lower.upperEvent(svc);
        }
    }

    public abstract void lowerEvent(Object object) throws IEC608705Exception;
}

package br.org.sytabex.luciol.ajile.jem;

public class PeriodicThread extends Thread {

    /**
     * Byte offsets into the thread object for the base priority, cycle time and initial rest
     * words.
     */
    static final int BASEPRI   = 52;
    static final int CYCLE_TIME = 76;
    static final int INIT_REST  = 80;

    /**
     *  Makes the thread run periodically.
     *  @param _cycle    A period of the running cycle in millisecond.
     *  @param _rest    An initial rest time in millisecond.
     *  @param basePriority    The base priority of the thread.
     *  @param self    The thread to make periodic.
     *  @see #cycle
     */
    public void makePeriodic(int _cycle, int _rest, int basePriority, Thread self) {
        int addr = rawJEM.toInt(self);
        rawJEM.set(addr + BASEPRI, basePriority);
        // Adjust to thousandths of millisecond
        rawJEM.set(addr + CYCLE_TIME, _cycle * 1000);
        // The rest time is also stored in microseconds, so 3 ms becomes 3000.
        rawJEM.set(addr + INIT_REST, _rest * 1000);
    }

    /**
     *  Makes the thread run periodically.
     *  @param _cycle    A period of the running cycle in millisecond.
     *  @param nano_cycle    Additional nanoseconds of the running cycle.
     *  @param rest    An initial rest time in millisecond.
     *  @param nano_rest    Additional nanoseconds of the initial rest time.
     *  @param basePriority    The base priority of the thread.
     *  @param self    The thread to make periodic.
     *  @see #cycle
     */
    public void makePeriodic(long _cycle, int nano_cycle,
                             long rest,  int nano_rest,
                             int basePriority, Thread self) {
        int addr = rawJEM.toInt(self);
        rawJEM.set(addr + BASEPRI, basePriority);
        // Microseconds: 5 ms plus 250000 ns gives 5000 + 250 = 5250. The (int) cast applies to
        // _cycle before the multiply, and nanoseconds below 1000 are dropped.
        rawJEM.set(addr + CYCLE_TIME, (int)_cycle * 1000 + nano_cycle / 1000);
        rawJEM.set(addr + INIT_REST, (int)rest * 1000 + nano_rest / 1000);
    }

    /**
     *  Rests till the next period.
     *  
     *  @see #makePeriodic
     */
    static public native void cycle();
}

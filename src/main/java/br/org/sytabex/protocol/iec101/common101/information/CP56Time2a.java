package br.org.sytabex.protocol.iec101.common101.information;

import java.util.Calendar;

/**
 * Seven octet binary time: milliseconds (seconds included), minutes, invalid, hours, summer time,
 * day of month, day of week, month, year. A new one holds the station's time.
 */
public class CP56Time2a extends Information {

    /**
     * Difference between the station's clock and this machine's, in milliseconds.
     */
    public static long offset;

    public CP56Time2a() {
        this(7);
    }

    protected CP56Time2a(int size) {
        super(size, new long[] {0xFFFFL, 0x3FL << 16, 0x80L << 16, 0x1FL << 24, 0x80L << 24, 0x1FL << 32,
            0xE0L << 32, 0x0FL << 40, 0x7FL << 48});
        // Every new one starts at the station's time, not at zero, and that includes a CP24Time2a.
        setTime(now());
    }

    /**
     * The station's time.
     */
    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    public void setTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar counts Sunday as 1, and this maps Monday to 1 and Sunday to 7. Sunday: (1 + 5)
        // % 7 + 1 = 7; Monday: (2 + 5) % 7 + 1 = 1.
        long week = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Seconds fold into the millisecond field, so 12.345 s gives 12345. The year is kept
        // modulo 100.
        value = (c.get(Calendar.SECOND) * 1000 + c.get(Calendar.MILLISECOND) | (long) c.get(Calendar.MINUTE) << 16
                | (long) c.get(Calendar.HOUR_OF_DAY) << 24 | (long) c.get(Calendar.DAY_OF_MONTH) << 32
                | week << 37 | (long) (c.get(Calendar.MONTH) + 1) << 40 | (long) (c.get(Calendar.YEAR) % 100) << 48)
                & mask(size);
    }

    public long getTime() {
        Calendar c = Calendar.getInstance();
        // Clearing keeps fields of the current time out of the result. Day of week and summer time
        // are not read back.
        c.clear();
        // The year is read back as 2000 plus the stored two digits. Seconds are set to 0 because
        // field 0 holds them as milliseconds, and the lenient Calendar rolls values up to 59999
        // into seconds.
        c.set(2000 + field(8), field(7) - 1, field(5), field(3), field(1), 0);
        c.set(Calendar.MILLISECOND, field(0));
        return c.getTimeInMillis();
    }

    private int field(int pval) {
        return ((Number) get(pval)).intValue();
    }
}

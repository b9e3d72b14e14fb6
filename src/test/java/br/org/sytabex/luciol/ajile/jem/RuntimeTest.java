/*
 * Exercises the processor runtime on a booted processor: object layout read through a class
 * structure address, the control block, periodic threads, the raw memory helpers and the words
 * kept in a thread. Each test first writes the words an accessor expects with rawJEM.set at
 * offsets from an object's address, then reads them back through the accessor. A halt shows as an
 * Error, which the halts helper checks together with the code left on the external interrupt pin.
 */
package br.org.sytabex.luciol.ajile.jem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ajile.jem.heap.HCB;

import org.junit.BeforeClass;
import org.junit.Test;

import aj100.Processor;

public class RuntimeTest {

    @BeforeClass
    public static void boot() {
        Processor.boot();
    }

    /**
     * Passes only when run ends in an Error whose message carries the code and the same code sits
     * on the external interrupt pin; the AssertionError from fail is also an Error, so a run that
     * returns fails at the message check.
     */
    static void halts(int code, Runnable run) {
        try {
            run.run();
            fail("no halt");
        } catch (Error e) {
            assertEquals("processor halted with code " + code, e.getMessage());
            assertEquals(code, rawJEM.getInt(JEM_rawJEM.EXTERNAL_INTERRUPT_PIN));
        }
    }

    @Test
    public void csaGivesTheStructureAndTheSizeOfObjects() {
        int csa = 0x1000;
        Object object = new Object();
        // The object's first word is set to the structure address 0x1000, and the structure's
        // fields lie below it: the super class at -4, a char at -10 and the type word at -16.
        rawJEM.set(rawJEM.toInt(object), csa);
        rawJEM.set(csa - 10, (char) 5);
        rawJEM.set(csa - 4, 0x2000);
        // One type word gives two readings: 0x3001 yields super array 0x3000 and the interface
        // type.
        rawJEM.set(csa - 16, 0x3001);
        assertEquals(0x2000, CSA.getSuperClassCSA(csa));
        assertEquals(0x3000, CSA.getSuperArray(csa));
        assertEquals(CSA.INTERFACE_CLASS, CSA.getType(csa));
        // An interface type has no object size, so asking for one halts with code 37.
        halts(37, () -> CSA.getObjectSizeInWords(object));

        rawJEM.set(csa - 16, CSA.ORDINARY_CLASS);
        assertEquals(6, CSA.getObjectSizeInWords(object));
        // For arrays the length, here 5, is the word 8 past the object; a reference array of 5
        // gives 9 words, against 6 for an ordinary class with the char 5.
        rawJEM.set(rawJEM.toInt(object) + 8, 5);
        rawJEM.set(csa - 16, CSA.REFERENCE_ARRAY);
        assertTrue(CSA.isArrayType(csa));
        assertEquals(9, CSA.getObjectSizeInWords(object));
        rawJEM.set(csa - 16, CSA.PRIMITIVE_ARRAY);
        rawJEM.set(csa - 12, (char) 1);
        // With a primitive array of length 5, the char at -10 picks the element size: codes 0 to 3
        // give 14, 9, 7 and 6 words.
        int[] sizes = {14, 9, 7, 6};
        for (int code = 0; code < 4; code++) {
            rawJEM.set(csa - 10, (char) code);
            assertEquals(sizes[code], CSA.getObjectSizeInWords(object));
        }
    }

    @Test
    public void theControlBlockHoldsResourcesRuntimeAddressAndTmcb() {
        byte[] content = {1, 2};
        // Resources are names each followed by their content; a lookup returns the entry after the
        // matching name, and null for an unknown name or when resources is 0.
        JEM_JCB.resources = JEM_rawJEM.toInt(new Object[] {"a", new byte[0], "b.txt", content});
        assertSame(content, JEM_JCB.getResourceAsArray("b.txt"));
        assertNull(JEM_JCB.getResourceAsArray("c"));
        JEM_JCB.resources = 0;
        assertNull(JEM_JCB.getResourceAsArray("b.txt"));

        TMCB tmcb = new TMCB();
        JEM_JCB.setTMCB(tmcb);
        assertSame(JEM_JCB.toJEM_JCB(JCB.getCurrentJCB()), JEM_JCB.toJEM_JCB(JEM_JCB.getCurrentJCB()));
        // The runtime address lies 8 past the TMCB that was set.
        assertEquals(rawJEM.toInt(tmcb) + 8, JEM_JCB.getRuntimeAddr());
        assertSame(tmcb, TMCB.instance());
    }

    @Test
    public void aPeriodicThreadRunsAtItsPeriod() throws Exception {
        final long[] times = new long[4];
        PeriodicThread thread = new PeriodicThread() {
            @Override
            public void run() {
                makePeriodic(40, 20, 5, this);
                times[0] = System.nanoTime();
                for (int i = 1; i < times.length; i++) {
                    cycle();
                    times[i] = System.nanoTime();
                }
            }
        };
        thread.start();
        thread.join();
        assertEquals(40000, rawJEM.getInt(rawJEM.toInt(thread) + PeriodicThread.CYCLE_TIME));
        // makePeriodic(40, 20, 5, this) stores 40 as 40000; the first cycle ends near 60 ms, 20
        // plus one period, and the third near 140, two periods later, each within 15 ms.
        assertEquals(60, (times[1] - times[0]) / 1000000.0, 15);
        assertEquals(140, (times[3] - times[0]) / 1000000.0, 15);
    }

    @Test
    public void rawJemKeepsBreakpointsAssertsExitsAndVersions() {
        rawJEM.breakPoint(7);
        // The text breakpoint leaves breakCode at 7 from the numeric one.
        rawJEM.breakPoint("text");
        assertEquals(7, JEM_rawJEM.breakCode);
        rawJEM.asserts(true);
        try {
            rawJEM.asserts(false);
            fail();
        } catch (InternalError e) {
        }
        halts(5, () -> rawJEM.exit(5));
        assertEquals(rawJEM.aJ100_Processor, rawJEM.getProcessorVersion());
        assertEquals(1, rawJEM.getMicrocodeVersion());
    }

    @Test
    public void threadWordsTrapsAndDeadThreadPolicy() {
        Thread thread = new Thread();
        JEM_RTS_Thread.setTOS(thread, 0x100);
        JEM_RTS_Thread.setSKLM(thread, 0x200);
        HCB hcb = new HCB();
        JEM_RTS_Thread.setHCB(thread, hcb);
        assertEquals(0x100, JEM_RTS_Thread.getTOS(thread));
        assertEquals(0x200, JEM_RTS_Thread.getSKLM(thread));
        assertSame(hcb, JEM_RTS_Thread.getHCB(thread));
        // switchHCB returns the address of the HCB it replaces.
        assertEquals(rawJEM.toInt(hcb), JEM_RTS_Thread.switchHCB(thread, null));

        JEM_RTS_Thread.setIsStarted(thread);
        assertEquals(1, rawJEM.getByte(rawJEM.toInt(thread) + 72));
        assertFalse(JEM_RTS_Thread.isThreadDead(thread));
        // The dirty bit is the low bit of byte 115, and the 0x80 already there survives both set
        // and reset; byte 72 holds the started flag.
        rawJEM.set(rawJEM.toInt(thread) + 115, (byte) 0x80);
        JEM_RTS_Thread.setThreadDirty(thread);
        assertEquals((byte) 0x81, rawJEM.getByte(rawJEM.toInt(thread) + 115));
        JEM_RTS_Thread.resetThreadDirty(thread);
        assertEquals((byte) 0x80, rawJEM.getByte(rawJEM.toInt(thread) + 115));

        halts(20, () -> JEM_RTS_Thread.trapContinueNotify(0x40));
        halts(21, () -> JEM_RTS_Thread.trapInsertSleeper(thread, 0x50, 3));
        halts(22, () -> JEM_RTS_Thread.trapWakeSleepers());

        // The dead.thread property picks the policy: save.all gives 2, save.none 0, any other text
        // 1, and 1 again once the property is cleared.
        String[] policies = {"save.all", "save.none", "other"};
        int[] expected = {2, 0, 1};
        for (int i = 0; i < policies.length; i++) {
            System.setProperty("dead.thread", policies[i]);
            assertEquals(expected[i], JEM_RTS_Thread.getDeadThreadPolicy());
        }
        System.clearProperty("dead.thread");
        assertEquals(1, JEM_RTS_Thread.getDeadThreadPolicy());
        assertSame(JEM_Thread.toJEM_Thread(thread), JEM_Thread.toJEM_Thread(thread));
    }
}

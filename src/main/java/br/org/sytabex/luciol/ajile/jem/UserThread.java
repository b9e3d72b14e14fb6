package br.org.sytabex.luciol.ajile.jem;

public class UserThread extends Thread {
    /**
     * Address of the data holding the user entry point and its slot.
     */
    private static int userSuperMainData;

    /**
     * Starts up the user application through the entry stored at userSuperMainData.
     */
    @Override
    public void run() {
        try {
        // Word 0 at userSuperMainData is the entry address and word 1 its slot. Both are read each
        // time run starts.
        int userSuperMain = rawJEM.getInt(userSuperMainData);
        int execMainSlot = rawJEM.getInt(userSuperMainData + 4);
        rawJEM.indirectInvokeOne(userSuperMain, execMainSlot);
        }
        catch(Exception anyProblem) {
        System.out.println("abnormal termination");
        }
    }
}

/*
 * Declares a session with active and passive configurations and commit and rollBack calls.
 */
package br.org.sytabex.luciol;

public interface AppSession {

    /**
     * Each status is a separate bit, so several combine with OR.
     */
    public static final byte STATUS_NOT_RUNNING = 0x01;
    public static final byte STATUS_BAD_CONFIGURATION = 0x02;
    public static final byte STATUS_PHYSICAL_LINK_DEAD = 0x04;
    public static final byte STATUS_INTERNAL_ERROR = 0x08;

    Configurable activeConfiguration();

    Configurable passiveConfiguration();

    void commit();

    void rollBack();

}

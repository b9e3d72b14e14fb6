/*
 * Declares an application that opens, counts, indexes and deletes its sessions, under a stated
 * maximum.
 */
package br.org.sytabex.luciol;

public interface Application {

    String applicationName();

    int numberOfSessionsAllowed();

    int openNewSession();

    int numberOfCurrentSessions();

    void deleteAllSessions();

    AppSession getSession(int index);

    String getVersion();

    String getDate();
}

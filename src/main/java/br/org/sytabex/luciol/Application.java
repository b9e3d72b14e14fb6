package br.org.sytabex.luciol;

public interface Application {

    String applicationName();

    int numberOfSessionsAllowed();

    int openNewSession();

    int numberOfCurrentSessions();

    void deleteAllSessions();

    AppSession getSession(int map);

    String getVersion();

    String getDate();
}

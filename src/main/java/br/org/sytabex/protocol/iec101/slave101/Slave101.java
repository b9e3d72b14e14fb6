package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.luciol.AppSession;
import br.org.sytabex.luciol.Application;
import br.org.sytabex.luciol.database.DatabaseApp;
import br.org.sytabex.protocol.lib.xml.KXMLElement;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * The Slave101 application: IEC 60870-5-101 secondary stations, a session for each serial port.
 */
public class Slave101 implements Application {

    protected Vector sessions = new Vector();

    public String applicationName() {
        return "Slave101";
    }

    public int numberOfSessionsAllowed() {
        // At most two sessions.
        return 2;
    }

    /**
     * Returns the number of the new session, or -1 when no more are allowed.
     */
    public int openNewSession() {
        if (sessions.size() >= numberOfSessionsAllowed()) {
            return -1;
        }
        sessions.addElement(new Slave101Session());
        // The index of the new session, counted from 0.
        return sessions.size() - 1;
    }

    public int numberOfCurrentSessions() {
        return sessions.size();
    }

    /**
     * Stops the stations of the sessions, and drops the sessions.
     */
    public void deleteAllSessions() {
        for (int i = 0; i < sessions.size(); i++) {
            ((SConfiguration101) getSession(i).activeConfiguration()).kill();
        }
        sessions.removeAllElements();
    }

    public AppSession getSession(int index) {
        return (AppSession) sessions.elementAt(index);
    }

    public String getVersion() {
        return "1.0";
    }

    public String getDate() {
        return "10.IV.03";
    }

    /**
     * Starts a station: Slave101 database-file slave101-file. It runs until the program is
     * stopped.
     */
    public static void main(String[] args) throws Exception {
        DatabaseApp.ACTIVE = new DatabaseApp();
        // args[0] is the database file and args[1] the station configuration. A missing argument
        // throws.
        DatabaseApp.ACTIVE.inputFromXML(read(args[0]));
        Slave101 application = new Slave101();
        // On a new application this opens session 0, so -1 cannot occur here.
        AppSession session = application.getSession(application.openNewSession());
        session.passiveConfiguration().inputFromXML(read(args[1]));
        // Commit builds the active station from the passive configuration and starts it.
        session.commit();
    }

    public static KXMLElement read(String file) throws IOException {
        KXMLElement xml = new KXMLElement();
        Reader reader = new FileReader(file);
        try {
            xml.parseFromReader(reader);
        } finally {
            // The reader is closed even when parsing throws.
            reader.close();
        }
        return xml;
    }
}

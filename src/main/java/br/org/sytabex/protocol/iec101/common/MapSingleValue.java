package br.org.sytabex.protocol.iec101.common;

import br.org.sytabex.luciol.database.DatabaseApp;

/**
 * One value of an ASDU mapped to an element of the active database, through a translator when
 * there is one.
 */
public class MapSingleValue {

    public DbLocator db;
    public AsduLocator asdu;
    public Translator translator;

    public MapSingleValue(DbLocator db, AsduLocator asdu, Translator translator) {
        this.db = db;
        this.asdu = asdu;
        this.translator = translator;
    }

    /**
     * The element's current value, translated for the ASDU.
     */
    public Object read() {
        // Throws NullPointerException when DatabaseApp.ACTIVE is unset or has no element with this
        // id.
        Object value = DatabaseApp.ACTIVE.getDataElement(db.db).read().objectValue();
        return translator == null ? value : translator.apply(value);
    }

    /**
     * Writes a value of the ASDU, translated, to the element.
     */
    public void write(Object value) {
        // The value is stamped with this machine's clock, not CP56Time2a.now. Every DataElement
        // listener is then told.
        DatabaseApp.ACTIVE.getDataElement(db.db).write(translator == null ? value : translator.apply(value),
                System.currentTimeMillis());
    }
}

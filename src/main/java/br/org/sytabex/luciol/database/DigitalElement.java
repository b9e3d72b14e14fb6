package br.org.sytabex.luciol.database;

/**
 * A digital point: its value is a DigitalRecord, false until set.
 */
public class DigitalElement extends DataElement {

    @Override
    public Object defaultValue() {
        return Boolean.FALSE;
    }

    @Override
    public int getDefaultLogSize() {
        // 0: digital points keep no log by default.
        return 0;
    }

    @Override
    public String getName() {
        return "DigitalElement";
    }

    @Override
    public Record instanciateRecord() {
        return new DigitalRecord();
    }

    @Override
    public String servlet() {
        // null: no servlet serves this element.
        return null;
    }
}

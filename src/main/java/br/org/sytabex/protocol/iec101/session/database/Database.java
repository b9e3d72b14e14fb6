/*
 * Stores data elements in per-address DataBuffer objects, split across four maps by group of type
 * identification. writeRecord and read route an (address, type) pair through the same grouping and
 * create the buffer on first use, so a writer and a later reader of one point meet at one buffer.
 * Reads go through readAndPop on that buffer, and the getters and setters expose or replace the
 * maps themselves.
 */
package br.org.sytabex.protocol.iec101.session.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Database {
    /**
     * Only 1, 3, 5 and 9 are named; the switches also send 2 and 30 to single points, 4 and 31 to
     * double points, and 6 and 32 to step positions.
     */
    public static final int SINGLE_POINT_INFORMATION = 1;
    public static final int DOUBLE_POINT_INFORMATION = 3;
    public static final int STEP_POSITION = 5;
    public static final int NORMALIZED_MEASURE = 9;

    /**
     * Each map is keyed by address and starts empty; an entry appears the first time read or
     * writeRecord touches that address with a type of the group.
     */
    private HashMap<Integer, DataBuffer> singlePoints;
    private HashMap<Integer, DataBuffer> doublePoints;
    private HashMap<Integer, DataBuffer> stepPositions;
    private HashMap<Integer, DataBuffer> normalizedMeasures;

    public Database() {
        singlePoints = new HashMap<>();
        doublePoints = new HashMap<>();
        stepPositions = new HashMap<>();
        normalizedMeasures = new HashMap<>();
    }

    /**
     * Looks only in the single-point map and, unlike read, creates no buffer, so an address never
     * written or read gives null instead of a list.
     */
    public List<DataElement> readBinaryInputPoint(int address) {
        if (singlePoints.get(address) != null) {
            return singlePoints.get(address).readAndPop();
        }
        return null;
    }

    /**
     * For example an element with address 100 and type 31 lands in doublePoints under key 100,
     * which is created if absent.
     */
    public void writeRecord(DataElement elementToBeInserted) {
        getDataBuffer(elementToBeInserted.getAddress(), elementToBeInserted.getTypeIdentification()).insert(elementToBeInserted);
    }

    /**
     * Uses the same grouping as getDataBuffer, so read(100, 4) pops from the buffer that
     * writeRecord filled for type 31 at address 100. A type outside the groups gets a new empty
     * list, not null.
     */
    public List<DataElement> read(int address, int typeIdentification) {
        switch (typeIdentification) {
            case SINGLE_POINT_INFORMATION:
            case 2:
            case 30:
                if (singlePoints.get(address) == null) {
                    singlePoints.put(address, new DataBuffer());
                }
                return singlePoints.get(address).readAndPop();
            case DOUBLE_POINT_INFORMATION:
            case 4:
            case 31:
                if (doublePoints.get(address) == null) {
                    doublePoints.put(address, new DataBuffer());
                }
                return doublePoints.get(address).readAndPop();
            case STEP_POSITION:
            case 6:
            case 32:
                if (stepPositions.get(address) == null) {
                    stepPositions.put(address, new DataBuffer());
                }
                return stepPositions.get(address).readAndPop();
            case NORMALIZED_MEASURE:
                if (normalizedMeasures.get(address) == null) {
                    normalizedMeasures.put(address, new DataBuffer());
                }
                return normalizedMeasures.get(address).readAndPop();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * The case groups here must match those in read; if one switch changes alone, writes and reads
     * of that type reach different maps.
     */
    private DataBuffer getDataBuffer(int address, int typeIdentification) {
        switch (typeIdentification) {
            case SINGLE_POINT_INFORMATION:
            case 2:
            case 30:
                if (singlePoints.get(address) == null) {
                    singlePoints.put(address, new DataBuffer());
                }
                return singlePoints.get(address);
            case DOUBLE_POINT_INFORMATION:
            case 4:
            case 31:
                if (doublePoints.get(address) == null) {
                    doublePoints.put(address, new DataBuffer());
                }
                return doublePoints.get(address);
            case STEP_POSITION:
            case 6:
            case 32:
                if (stepPositions.get(address) == null) {
                    stepPositions.put(address, new DataBuffer());
                }
                return stepPositions.get(address);
            case NORMALIZED_MEASURE:
                if (normalizedMeasures.get(address) == null) {
                    normalizedMeasures.put(address, new DataBuffer());
                }
                return normalizedMeasures.get(address);
            default:
                // The new buffer is put in no map, so an element written with a type outside the
                // groups is not kept.
                return new DataBuffer();
        }
    }

    /**
     * Returns the live map, so changes made through it are seen by read and writeRecord.
     */
    public HashMap<Integer, DataBuffer> getSinglePoints() {
        return singlePoints;
    }

    /**
     * Replaces the whole map; a null argument makes later reads and writes of that group throw a
     * NullPointerException.
     */
    public void setSinglePoints(HashMap<Integer, DataBuffer> singlePoints) {
        this.singlePoints = singlePoints;
    }

    public HashMap<Integer, DataBuffer> getDoublePoints() {
        return doublePoints;
    }

    public void setDoublePoints(HashMap<Integer, DataBuffer> doublePoints) {
        this.doublePoints = doublePoints;
    }

    public HashMap<Integer, DataBuffer> getStepPositions() {
        return stepPositions;
    }

    public void setStepPositions(HashMap<Integer, DataBuffer> stepPositions) {
        this.stepPositions = stepPositions;
    }

    public HashMap<Integer, DataBuffer> getNormalizedMeasures() {
        return normalizedMeasures;
    }

    public void setNormalizedMeasures(HashMap<Integer, DataBuffer> normalizedMeasures) {
        this.normalizedMeasures = normalizedMeasures;
    }
}

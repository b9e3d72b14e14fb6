package br.org.sytabex.luciol.ajile.jem;

/**
 * De certa maneira representa uma classe. 
 */
public class CSA {

    /*  Data Types */
    public static final byte BOOLEAN_ENUM = 4;
    public static final byte CHAR_ENUM = 5;
    public static final byte FLOAT_ENUM = 6;
    public static final byte DOUBLE_ENUM = 7;
    public static final byte BYTE_ENUM = 8;
    public static final byte SHORT_ENUM = 9;
    public static final byte INT_ENUM = 10;
    public static final byte LONG_ENUM = 11;
    /* Size Codes */
    public static final byte LONG_DOUBLE_SIZE_CODE = 0;
    public static final byte INT_FLOAT_SIZE_CODE = 1;
    public static final byte CHAR_SHORT_SIZE_CODE = 2;
    public static final byte BYTE_SIZE_CODE = 3;
    public static final byte BOOLEAN_SIZE_CODE = 6;
    /* offsets from the CSA pointer */
    public static final byte NEXT_CSA = 4;
    public static final byte OBJECT_REF_TABLE = 8;
    public static final byte STATIC_REF_TABLE = 12;
    private static final byte CLASS_NAME_REF = 16;
    /* offsets (decrement) from the CSA pointer */
    public static final byte CLASS_OBJECT = 0;
    /**
     * Negative offsets address fields stored below the CSA pointer.
     */
    private static final byte SUPERCLASS_CSA = (byte)-4;
    private static final byte INTERFACES = (byte)-8;
    public static final byte OBJ_SIZE = (byte)-10;
    private static final byte LEVEL = (byte)-12;
    private static final byte SUPERARRAY = (byte)-16;
    // array CSA offsets
    private static final byte COMPONENT = (byte)-4;
    private static final byte SIZE_CODE = (byte)-10;
    private static final byte N_DIMENSIONS = (byte)-12;
    private static final byte ULT_ENUM_CODE = (byte)-14;
    private static final byte COMPAT = (byte)-16;
    private static final byte TYPE = (byte)-16;
    // TYPE values, 2 least significant bits at CSA pointer -16
    public static final byte ORDINARY_CLASS = 0x00;
    public static final byte INTERFACE_CLASS = 0x01;
    public static final byte REFERENCE_ARRAY = 0x02;
    public static final byte PRIMITIVE_ARRAY = 0x03;
    /**
     * Bit 1 is set for both array types (0x02, 0x03) and clear for ordinary and interface classes.
     */
    public static final byte ARRAY_MASK = 0x02;   // AND Type with 0x02 to see if Reference or Primitive array
    public static final byte ARR_Element0 = 12;

    public static Object getClassObject(int csaPntr) {
        return rawJEM.toObject(rawJEM.getInt(csaPntr + CLASS_OBJECT));
    }

    /**
     *  Returns the pointer to the superclass CSA of the given CSA.
     */
    public static int getSuperClassCSA(int csaPntr) {
        return rawJEM.getInt(csaPntr + SUPERCLASS_CSA);
    }

    /** Returns the interfaces pointer of the given CSA. */
    public static int getCSAInterfaces(int csaPntr) {
        return rawJEM.getInt(csaPntr + INTERFACES);
    }

    /**
     * Returns the object size field of the CSA. */
    public static int getSizeCode(int csaPntr) {
        // Reads offset -10, the same address as SIZE_CODE on an array CSA. It is identical to
        // getSize.
        return rawJEM.getChar(csaPntr + OBJ_SIZE);
    }

    /**
     * Returns the object size field of the CSA.
     */
    public static int getSize(int csaPntr) {
        return rawJEM.getChar(csaPntr + OBJ_SIZE);
    }

    /**
     *  Returns the super array pointer with the two type bits masked off.
     */
    public static int getSuperArray(int csaPntr) {
        // The two low bits of this word hold TYPE.
        return rawJEM.getInt(csaPntr + SUPERARRAY) & ~0x3;
    }

    /**
     * Looks up the size of the object passed, and returns the size in 32-bit words.
     */
    public static int getObjectSizeInWords(Object obj) {
        int size = 0;
        int csaPntr;

        // The first word of an object holds its CSA pointer.
        csaPntr = rawJEM.getInt(rawJEM.toInt(obj));
        int objectType = rawJEM.getByte(csaPntr + TYPE) & 0x03;
        if (objectType == INTERFACE_CLASS) {
            rawJEM.exit(rawJEM.VM_ERROR);
        }

        switch (objectType) {
            case CSA.REFERENCE_ARRAY:
                // The word at object+8 is the element count. Each reference takes one word after 4
                // header words, so 10 references take 14 words.
                size = 4 + rawJEM.getInt(rawJEM.toInt(obj) + 8);
                break;

            case CSA.PRIMITIVE_ARRAY:
                // only one-dimensional arrays hold packed primitive elements
                if (rawJEM.getChar(csaPntr + N_DIMENSIONS) != 1) {
                    size = 4 + rawJEM.getInt(rawJEM.toInt(obj) + 8);
                }
                else {
                    // A size code with no case here leaves the result at 0.
                    switch (rawJEM.getChar(csaPntr + SIZE_CODE)) {
                        case CSA.LONG_DOUBLE_SIZE_CODE:
                            // 8-byte elements take two words each, so 3 longs take 4+6 = 10 words.
                            size = 4 + (rawJEM.getInt(rawJEM.toInt(obj) + 8) << 1);
                            break;
                        case CSA.INT_FLOAT_SIZE_CODE:
                            size = 4 + rawJEM.getInt(rawJEM.toInt(obj) + 8);
                            break;
                        case CSA.CHAR_SHORT_SIZE_CODE:
                            // Two elements per word, rounded up, so 5 chars take 4+3 = 7 words.
                            size = 4 + ((rawJEM.getInt(rawJEM.toInt(obj) + 8) + 1) >> 1);
                            break;
                        case CSA.BYTE_SIZE_CODE:
                            // Four per word, rounded up, so 5 bytes take 4+2 = 6 words.
                            size = 4 + ((rawJEM.getInt(rawJEM.toInt(obj) + 8) + 3) >> 2);
                            break;
                        case CSA.BOOLEAN_SIZE_CODE:
                            // 32 per word, rounded up, so 33 booleans take 4+2 = 6 words.
                            size = 4 + ((rawJEM.getInt(rawJEM.toInt(obj) + 8) + 31) >> 5);
                            break;
                    }
                }
                break;

            case CSA.INTERFACE_CLASS:
                break;

            case CSA.ORDINARY_CLASS:
                // The OBJ_SIZE field words plus one header word.
                size = 1 + rawJEM.getChar(csaPntr + OBJ_SIZE);
                break;
        }
        return size;
    }

    /**
     * Returns the hierarchy level field of the CSA.
     */
    public static int getLevel(int csaPntr) {
        return rawJEM.getChar(csaPntr + LEVEL);
    }

    /** Returns a pointer to the element CSA of an array class.
     */
    public static int getComponent(int csaPntr) {
        return rawJEM.getInt(csaPntr + COMPONENT);
    }

    /** Returns the number of dimensions of an array class.
     */
    public static int getDimensions(int csaPntr) {
        return rawJEM.getChar(csaPntr + N_DIMENSIONS);
    }

    /** Returns the ultimate element type code of an array class.
    */
    public static short getUltEnumCode(int csaPntr) {
        return rawJEM.getShort(csaPntr + ULT_ENUM_CODE);
    }

    /** Returns the compatibility word of the CSA.
    */
    public static int getCompat(int csaPntr) {
        return rawJEM.getInt(csaPntr + COMPAT);
    }

    /** Returns the type of a class specified by a pointer to its CSA.
     */
    public static int getType(int csaPntr) {
        return rawJEM.getByte(csaPntr + TYPE) & 0x03;  // LS 2-bits
    }

    /** Returns true if the CSA describes a reference or primitive array.
     */
    public static boolean isArrayType(int csaPntr) {
        if ((rawJEM.getByte(csaPntr + TYPE) & ARRAY_MASK) == ARRAY_MASK) {
            return true;
        } else
        {
            return false;
        }
    }

    public static boolean objectReferenceTableNonEmpty(int objPntr) {
        if (rawJEM.getInt(objPntr + OBJECT_REF_TABLE) != 0) {
            return true;
        }
        return false;
    }

    public static int getObjectReferenceTable(int objPntr) {
        // below 32 the reference table is inline, otherwise the field points to it

        if (CSA.getSize(objPntr) < 32) {
            return (objPntr + OBJECT_REF_TABLE);
        } else {
            return rawJEM.getInt(objPntr + OBJECT_REF_TABLE);
        }
    }

    /** Returns true if bit position in reference table represented by bitNum is set or false otherwise.*/
    public static boolean isRefTableBitSet(int table, int bitnum) {
        // bitnum>>5 picks the 32-bit word and <<2 makes it a byte offset. For bit 37, that is the
        // word at table+4 with mask 1<<5.
        if ((rawJEM.getInt(table + ((bitnum >> 5) << 2)) & (1 << (int) (bitnum % 32))) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /** Returns the word at the given index in the reference table.*/
    public static int getRefTableEntry(int table, int bitnum) {
        // Indexes words, not bits, so entry 3 is at table+12.
        return rawJEM.getInt(table + (bitnum << 2));
    }

    public static int getStaticReferenceTable(int csaPntr) {
        return rawJEM.getInt(csaPntr + STATIC_REF_TABLE);
    }

    public static int getStaticRefTableSize(int sRefTable) {
        // The first word of a static reference table holds its size.
        return rawJEM.getInt(sRefTable);
    }

    /** Returns static field specified by the field index for a class specified by its CSA.
     */
    public static Object getStaticField(int sRefTable, int csaPntr, int index) {
        // Index i reads a char at csaPntr+4+2i. That register number times 4 selects a table word,
        // which holds the address of the field slot. For example, regNum 3 reads sRefTable+12.
        char regNum = rawJEM.getChar(csaPntr + 4 + (index << 1));
        return rawJEM.toObject(rawJEM.getInt(rawJEM.getInt(sRefTable + (regNum << 2))));
    }

    /** Returns the pointer to the next CSA. */
    public static int getNextCSA(int csaPntr) {
        return rawJEM.getInt(csaPntr + NEXT_CSA);
    }

    public static int getClassNameReference(int csaPntr) {
        return rawJEM.getInt(csaPntr + CLASS_NAME_REF);
    }

    public static String getClassName(int csaPntr) {
        int ref = CSA.getClassNameReference(csaPntr);
        return (String) rawJEM.toObject(ref);
    }
}

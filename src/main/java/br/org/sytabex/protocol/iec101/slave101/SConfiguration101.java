/*
 * Holds a slave's serial settings and protocol settings. It shows them to a generic Configurable
 * editor as ten indexed parameters and saves and loads them as an XML tree. When inputFromXML
 * reads a Protocol node, it builds an application layer, a link layer and a physical layer, links
 * each to the next in both directions, and gives the reader and the manager one shared
 * SContext101. The physical layer takes comm as it stands at that moment, so a Communication node
 * must come before Protocol to take effect. A Mapping node uses the app and link layer made from
 * Protocol, so it must come after Protocol. start() runs the application layer only when a port is
 * set, and kill() stops it and waits for it to end.
 */
package br.org.sytabex.protocol.iec101.slave101;

import br.org.sytabex.luciol.Configurable;
import br.org.sytabex.protocol.iec101.common.AsduLocator;
import br.org.sytabex.protocol.iec101.common.BinaryTranslator;
import br.org.sytabex.protocol.iec101.common.CodeProperties;
import br.org.sytabex.protocol.iec101.common.DbLocator;
import br.org.sytabex.protocol.iec101.common.IEC608705Exception;
import br.org.sytabex.protocol.iec101.common.LinearTranslator;
import br.org.sytabex.protocol.iec101.common.MapSingleValue;
import br.org.sytabex.protocol.iec101.common.PhysicalLayer;
import br.org.sytabex.protocol.iec101.common.Translator;
import br.org.sytabex.protocol.iec101.common101.AsduKey101;
import br.org.sytabex.protocol.iec101.common101.FromBinaryFormatter101;
import br.org.sytabex.protocol.iec101.common101.ToBinaryFormatter101;
import br.org.sytabex.protocol.iec101.slave.SApplicationLayer;
import br.org.sytabex.protocol.iec101.slave.SDataClass1AppSvc;
import br.org.sytabex.protocol.iec101.slave.SDataClass2AppSvc;
import br.org.sytabex.protocol.iec101.slave.SLinkLayer;
import br.org.sytabex.protocol.lib.xml.KXMLElement;

import java.util.Enumeration;

/**
 * <p>Description: This class handles the configuration of the slave 101.
 * </p>
 */

public class SConfiguration101 implements Configurable
{
    /**
     * Serial settings: a port name, kept lower case, and a baud rate. The fixed parity, data and
     * stop values are passed to PhysicalLayer as they are. The port "unknown" means none is
     * chosen, and start() then does nothing.
     */
    public class Communication
    {

	public String port;
	public int baud;
	public static final int parity = 2;
	public static final int data = 8;
	public static final int stop = 1;

	public Communication()
	{
	    port = "unknown";
	    baud = 9600;
	}

	public Communication(String port, int baud)
	{
	    this.port = port;
	    this.baud = baud;
	}
    }

    /**
     * Link and application options. A new instance has the editor's defaults. The four field sizes
     * are limited to 1–2, and ioaSz to 1–3, by the lists that getPossibleValues offers.
     */
    public class Protocol
    {

	public int polling;
	public boolean clock;
	public boolean extendedTime;
	public int counterReset;
	public int caa;
	public int address;
	public byte lnkSz;
	public byte cotSz;
	public byte caaSz;
	public byte ioaSz;

	public Protocol()
	{
	    polling = 5;
	    clock = true;
	    extendedTime = true;
	    counterReset = 1000;
	    caa = 1;
	    address = 1;
	    // The chained assignment sets all four field sizes to 1.
	    lnkSz = caaSz = cotSz = ioaSz = 1;
	}
    }

    /* Header */
    private String author = "j.doe";
    private String version = "1.0";
    private String date = "10.IV.03";
    private String fileId = "unknown";
    private static final String APPNAME = "Slave101";
    /* Components */
    public Communication comm;
    public Protocol protocol;
    /**
     * Replaced by a newly linked layer each time inputFromXML reads a Protocol node.
     */
    public SApplicationLayer app;
    /* Backup */
    private KXMLElement backupMap;

    /** @see Configurable */
    public String getAuthor()
    {
	return author;
    }

    /** @see Configurable */
    public String getVersion()
    {
	return version;
    }

    /** @see Configurable */
    public String getFileId()
    {
	return fileId;
    }

    /** @see Configurable */
    public String getDate()
    {
	return date;
    }

    /* Configuration constants for the value of the parameters */
    protected final static String[] POSSIBLE_PORT =
	{
	"COM1", "COM2", "UNKNOWN"};
    /**
     * The lists hold their values as text. getParameterValues gives back a position in a list, and
     * setNewValues parses the chosen entry back into the field.
     */
    protected final static String[] POSSIBLE_SPEED =
	{
	"9600", "19200"};
    protected final static String[] SZ_12 =
	{
	"1", "2"};
    protected final static String[] SZ_123 =
	{
	"1", "2", "3"};

    /** @see Configurable */
    public String applicationName()
    {
	return APPNAME;
    }

    /** @see Configurable */
    public String[] getPossibleValues(int param) throws IllegalArgumentException
    {
	// Only list-typed parameters are handled: indices 0, 1 and 6 to 9, whose OPTION_TYPES entry is
	// 1. A text or boolean parameter, such as 2 (address), throws.
	switch (param)
	{
	case 0:
	    return POSSIBLE_PORT;
	case 1:
	    return POSSIBLE_SPEED;
	case 6:
	case 7:
	case 8:
	    return SZ_12;
	case 9:
	    return SZ_123;
	default:
	    throw new IllegalArgumentException();
	}
    }

    /* Lists of the configuration's parameters */
    private final static String[] OPTION_NAMES =
	{
	"Communication port",
	"Baud rate",
	"Address (1-254)",
	"Data class 2 refresh cycle (seconds)",
	"Enable change system clock",
	"Default common address of ASDUs (1-255)",
	"Link address field size (1-2)",
	"Cause of transmission field size (1-2)",
        "Common address of asdus field size (1-2)",
        "Information object address field size (1-2-3)"
    };
    /* types of the configuration's parameters */
    private final static byte[] OPTION_TYPES =
	{
	1,
	1,
	0,
	0,
	2,
	0,
	1,
	1,
        1,
        1
    };

    /** @see Configurable */
    public String[] getParameterNames()
    {
	return OPTION_NAMES;
    }

    /** @see Configurable */
    public int getParameterCount()
    {
	// Ten parameters. OPTION_TYPES and the arrays built by getParameterValues and read by
	// setNewValues must follow the same length and order. In those arrays, type 1 carries an
	// Integer list position, type 0 a String and type 2 a Boolean.
	return OPTION_NAMES.length;
    }

    /** @see Configurable */
    public byte[] getParameterTypes()
    {
	return OPTION_TYPES;
    }

    /** @see Configurable */
    public Object[] getParameterValues()
    {
	int port = 0;
	int baud = 0;
	int lnk = 0;
	int cot = 0;
	// This caa is the position of caaSz in SZ_12, not the common address held in protocol.caa.
	int caa = 0;
        int ioa = 0;

	// The port is stored lower case but listed upper case, hence toUpperCase; e.g. "com2" gives
	// index 1. A value outside a list gives its last entry, e.g. "com3" gives UNKNOWN.
	while (port < POSSIBLE_PORT.length - 1 && !comm.port.toUpperCase().equals(POSSIBLE_PORT[port]))
	{
	    port++;
	}
	while (baud < POSSIBLE_SPEED.length - 1 && !(String.valueOf(comm.baud)).equals(POSSIBLE_SPEED[baud]))
	{
	    baud++;
	}
	// The byte sizes are compared as text. For example, lnkSz 2 becomes "2", which gives position
	// 1.
	while (lnk < SZ_12.length - 1 && !(String.valueOf(protocol.lnkSz)).equals(SZ_12[lnk]))
	{
	    lnk++;
	}
	while (cot < SZ_12.length - 1 && !(String.valueOf(protocol.cotSz)).equals(SZ_12[cot]))
	{
	    cot++;
	}
	while (caa < SZ_12.length - 1 && !(String.valueOf(protocol.caaSz)).equals(SZ_12[caa]))
	{
	    caa++;
	}
	while (ioa < SZ_123.length - 1 && !(String.valueOf(protocol.ioaSz)).equals(SZ_123[ioa]))
	{
	    ioa++;
	}
	// Entries follow OPTION_NAMES. Free-text numbers such as address, polling and caa go back as
	// Strings, and the clock flag as a Boolean.
	return new Object[]
	    {
	    new Integer(port),
	    new Integer(baud),
	    String.valueOf(protocol.address),
	    String.valueOf(protocol.polling),
	    new Boolean(protocol.clock),
	    String.valueOf(protocol.caa),
	    new Integer(lnk),
	    new Integer(cot),
	    new Integer(caa),
            new Integer(ioa)
	};
    }

    /* Each new value is applied; the returned flags tell which ones are valid */

    /** @see Configurable */
    public boolean[] setNewValues(Object[] values) throws IllegalArgumentException
    {
	// Assumes at least ten entries of the types and order that getParameterValues produces. A
	// wrong type throws ClassCastException, text that is not a number throws
	// NumberFormatException, and a list position out of range throws
	// ArrayIndexOutOfBoundsException.
	boolean res[] = new boolean[values.length];
	int i = 0;


	String name = POSSIBLE_PORT[((Integer) values[i]).intValue()]; // to convert the case
	// For example, position 1 gives "COM2", stored as "com2". Position 2 gives "unknown", which
	// start() takes as no port.
	comm.port = name.toLowerCase();
	res[i++] = true;
	comm.baud = Integer.parseInt(POSSIBLE_SPEED[((Integer) values[i]).intValue()]);
	// The rate always comes from POSSIBLE_SPEED, so this check passes for any position within the
	// list.
	if ((comm.baud == 9600) || (comm.baud == 19200))
	{
	    res[i++] = true;
	}
	else
	{
	    res[i++] = false;
	}
	protocol.address = Integer.parseInt((String) values[i]);
	// Accepts 1 to 254. For example, "0" and "255" are stored but flagged false, while "254" is
	// flagged true.
	if ((protocol.address <= 0) || (protocol.address >= 255))
	{
	    res[i++] = false;
	}
	else
	{
	    res[i++] = true;
	}

	protocol.polling = Integer.parseInt((String) values[i]);
	// Zero is accepted and only negative values are flagged.
	if (protocol.polling < 0)
	{
	    res[i++] = false;
	}
	else
	{
	    res[i++] = true;
	}
	protocol.clock = ((Boolean) values[i]).booleanValue();
	res[i++] =true;
	protocol.caa = Integer.parseInt((String) values[i]);
	// Same range as the address: 1 to 254 passes.
	if ((protocol.caa <= 0) || (protocol.caa >= 255))
	{
	    res[i++] = false;
	}
	else
	{
	    res[i++] = true;
	}
	// Sizes picked from a list are always flagged valid. For example, position 1 in SZ_12 gives 2.
	protocol.lnkSz = Byte.parseByte(SZ_12[((Integer) values[i]).intValue()]);
	res[i++] = true;
	protocol.cotSz = Byte.parseByte(SZ_12[((Integer) values[i]).intValue()]);
	res[i++] = true;
	protocol.caaSz = Byte.parseByte(SZ_12[((Integer) values[i]).intValue()]);
	res[i++] = true;
	protocol.ioaSz = Byte.parseByte(SZ_123[((Integer) values[i]).intValue()]);
	res[i++] = true;
	return res;
    }
    /* important tags */
    protected static final String ROOT = "Slave101";
    protected static final String AUTHOR = "author";
    protected static final String VERSION = "version";
    protected static final String DATE = "date";
    protected static final String COMMUNICATION = "Communication";
    protected static final String PORT = "port";
    protected static final String BAUDRATE = "baudrate";
    protected static final String PROTOCOL = "Protocol";
    protected static final String ADDRESS = "address";
    protected static final String COUNTERTIME = "counterTimeReset";
    protected static final String POLLING = "polling";
    protected static final String CLOCK = "clock";
    protected static final String EXTENDEDTIME = "extendedTimeTag";
    protected static final String OA = "oa";
    protected static final String IOA = "ioa";
    protected static final String FIELDSIZE = "FieldSize";
    protected static final String CAASZ = "caaSz";
    protected static final String IOASZ = "ioaSz";
    protected static final String LNKSZ = "lnkSz";
    protected static final String COTSZ = "cotSz";
    /**
     * Boolean attributes are written and read as the text "1" or "0".
     */
    protected static final String TRUE = "1";
    protected static final String FALSE = "0";
    protected static final String PRIVATERANGE = "PrivateRange";
    protected static final String PRVTASDU = "PrvtAsdu";
    protected static final String PRVTELEMENT = "PrvtElement";
    protected static final String PRVTCOT = "PrvtCot";
    protected static final String PRVTIN = "PrvtIn";
    protected static final String PRVTFT = "PrvtFt";
    protected static final String MAPPING = "Mapping";
    protected static final String PROCEDURE = "AppService";
    protected static final String RESETCU = "RESETCU";
    protected static final String RESETFCB = "RESETFCB";
    protected static final String SYNCHROPROC = "SYNCHRO";
    protected static final String GENERALINTERROGATION = "GI";
    protected static final String POLLINGPROC = "POLLING";
    protected static final String GENERALCOMMAND = "GENERALCOMMAND";
    protected static final String DCO = "dco";
    protected static final String PROCEDURES = "Procedures";
    protected static final String WRITERS = "Writers";
    protected static final String ASDU = "Asdu";
    protected static final String CLASS1 = "class1";
    protected static final String CLASS2 = "class2";
    protected static final String WRITE = "write";
    protected static final String GI = "gi";
    protected static final String CI = "ci";
    protected static final String KEY = "Key";
    protected static final String ID = "id";
    protected static final String VSQ = "vsq";
    protected static final String COT = "cot";
    protected static final String CAA = "caa";
    protected static final String MAPVALUE = "MapValue";
    protected static final String PIO = "pio";
    protected static final String PIE = "pie";
    protected static final String PVAL = "pval";
    protected static final String DBREF = "db";
    protected static final String LABEL = "label";
    protected static final String LINEARTRANSLATOR = "LinearTranslator";
    protected static final String BINARYTRANSLATOR = "BinaryTranslator";
    protected static final String TOBINARYTRANSLATOR = "Formatter101ToBinary";
    protected static final String FROMBINARYTRANSLATOR = "FormatterBinaryTo101";
    protected static final String RATE = "rate";
    protected static final String OFFSET = "offset";
    protected static final String TYPE = "type";
    protected static final String THRESHOLD = "threshold";
    protected static final String LOGIC = "logic";
    protected static final String UPPERBOUND = "UPPERBOUND";
    protected static final String LOWERBOUND = "LOWERBOUND";
    protected static final String EQUALITY = "EQUALITY";
    protected static final String POSITIVE = "POSITIVE";
    protected static final String NEGATIVE = "NEGATIVE";

    /**
     * Absent ioa, pie, pval or db attributes become -1. Each child is passed to inputTranslator
     * and the result for the last child is what the mapping gets. With no children, the translator
     * stays null.
     */
    protected MapSingleValue inputMapValue(KXMLElement node)
    {
	AsduLocator locator = new AsduLocator((short) node.getProperty(IOA, -1), (short) node.getProperty(PIE, -1), (short) node.getProperty(PVAL, -1));
	DbLocator db = new DbLocator(node.getProperty(DBREF, -1), node.getProperty(LABEL));

	Enumeration e;
	KXMLElement child;
	Translator translator = null;

	/*Translate */
	e = node.enumerateChildren();
	while (e.hasMoreElements())
	{
	    child = (KXMLElement) e.nextElement();
	    translator = inputTranslator(child);
	}
	return new MapSingleValue(db, locator, translator);
    }

    /**
     * Returns null for an unrecognised tag. For a binary translator: UPPERBOUND and LOWERBOUND
     * give those types, any other type text gives EQUALITY. logic is true only for POSITIVE. The
     * threshold text must parse as a float.
     */
    protected Translator inputTranslator(KXMLElement node)
    {
	String name = node.getTagName();
	if (name.equals(LINEARTRANSLATOR))
	{
	    // An absent rate or offset gives -1.
	    return new LinearTranslator(node.getProperty(RATE, -1), node.getProperty(OFFSET, -1));
	}
	else if (name.equals(BINARYTRANSLATOR))
	{
	    byte type;
	    String stype = node.getProperty(TYPE);
	    if (stype.equals(UPPERBOUND))
	    {
		type = BinaryTranslator.UPPERBOUND;
	    }
	    else if (stype.equals(LOWERBOUND))
	    {
		type = BinaryTranslator.LOWERBOUND;
	    }
	    else
	    {
		type = BinaryTranslator.EQUALITY;
	    }
	    boolean logic;
	    String slogic = node.getProperty(LOGIC);
	    if (slogic.equals(POSITIVE))
	    {
		logic = true;
	    }
	    else
	    {
		logic = false;
	    }
	    float threshold = Float.parseFloat(node.getProperty(THRESHOLD));
	    System.out.println(new Float(threshold));
	    return new BinaryTranslator(type, threshold, logic);
	}
	else if (name.equals(FROMBINARYTRANSLATOR))
	{
	    // The two formatter tags read logic the same way as the binary translator: only POSITIVE
	    // gives true.
	    String slogic = node.getProperty(LOGIC);
	    boolean logic;
	    if (slogic.equals(POSITIVE))
	    {
		logic = true;
	    }
	    else
	    {
		logic = false;
	    }
	    return new FromBinaryFormatter101(logic);
	}
	else if (name.equals(TOBINARYTRANSLATOR))
	{
	    String slogic = node.getProperty(LOGIC);
	    boolean logic;
	    if (slogic.equals(POSITIVE))
	    {
		logic = true;
	    }
	    else
	    {
		logic = false;
	    }
	    return new ToBinaryFormatter101(logic);
	}
	else
	{
	    return null;
	}
    }

    protected SMapAsdu101 inputAsdu(KXMLElement node)
    {
	String name;
	Enumeration e;
	KXMLElement child;
	AsduKey101 key = null;
	// One child is expected to be the Key, so the array gets one slot fewer than the children. For
	// example, a Key plus three mappings gives 3 slots. A node without a Key child overruns the
	// array on its last mapping.
	MapSingleValue value[] = new MapSingleValue[node.countChildren() - 1];
	int i = 0;

	/* Load the asdu */
	e = node.enumerateChildren();
	while (e.hasMoreElements())
	{
	    child = (KXMLElement) e.nextElement();
	    name = child.getTagName();
	    /* Load the key */
	    if (name.equals(KEY))
	    {
		// The key takes id, vsq and caa from the Key attributes and puts -1 in the third and
		// fourth fields.
		key = new AsduKey101((short) child.getProperty(ID, -1), (short) child.getProperty(VSQ, -1), (short) -1, (short) -1, child.getProperty(CAA, -1));
	    }
	    /* Add a new mapping */
	    else
	    {
		value[i++] = inputMapValue(child);
	    }
	}
	// Each flag is read as "1" or "0" text and is false when absent. They are passed in the order
	// class1, class2, gi, write, ci, as the SMapAsdu101 constructor expects.
	return new SMapAsdu101(key, value, node.getProperty(CLASS1, TRUE, FALSE, false), node.getProperty(CLASS2, TRUE, FALSE, false), node.getProperty(GI, TRUE, FALSE, false), node.getProperty(WRITE, TRUE, FALSE, false), node.getProperty(CI, TRUE, FALSE, false));
    }

    /**
     * Registers each ASDU in every list its flags select, with a separate service object for each
     * list. So one ASDU with class1 and gi set gives two class 1 services. Only class2 uses the
     * class 2 service type.
     */
    protected SMapping101 inputMapping(KXMLElement node, SAppManager101 manager)
    {
	Enumeration e;
	KXMLElement child;
	SMapping101 map = new SMapping101(manager);
	SMapAsdu101 asdu;

	/* Load the mapping */
	e = node.enumerateChildren();
	while (e.hasMoreElements())
	{
	    child = (KXMLElement) e.nextElement();
	    asdu = inputAsdu(child);
	    if (asdu.class1)
	    {
		map.addEvent(new SDataClass1AppSvc(manager, asdu));
	    }
	    if (asdu.class2)
	    {
		map.addMeasure(new SDataClass2AppSvc(manager, asdu));
	    }
	    if (asdu.gi)
	    {
		map.addGi(new SDataClass1AppSvc(manager, asdu));
	    }
	    if (asdu.ci)
	    {
		map.addCounter(new SDataClass1AppSvc(manager, asdu));
	    }
	    if (asdu.write)
	    {
		map.addWrite(new SDataClass1AppSvc(manager, asdu));
	    }
	}
	return map;
    }

    protected Protocol inputProtocol(KXMLElement node)
    {
	KXMLElement child;
	String name;
	Enumeration e;
	Protocol protocol;

	protocol = new Protocol();
	// Starts from the Protocol defaults but overwrites them. A missing polling, counterTimeReset,
	// caa or address gives 0, and a missing clock or extendedTimeTag gives false.
	protocol.polling = node.getProperty(POLLING, 0);
	protocol.clock = node.getProperty(CLOCK, TRUE, FALSE, false);
	protocol.extendedTime = node.getProperty(EXTENDEDTIME, TRUE, FALSE, false);
	protocol.counterReset = node.getProperty(COUNTERTIME, 0);
	protocol.caa = node.getProperty(CAA, 0);
        protocol.address= node.getProperty(ADDRESS,0);
	e = node.enumerateChildren();
	while (e.hasMoreElements())
	{
	    child = (KXMLElement) e.nextElement();
	    name = child.getTagName();
	    if (name.equals(FIELDSIZE))
	    {
		// Field sizes come only from a FieldSize child. Without one the defaults of 1 stay, and a
		// missing attribute also gives 1.
		protocol.caaSz = (byte) child.getProperty(CAASZ, 1);
		protocol.ioaSz = (byte) child.getProperty(IOASZ, 1);
		protocol.cotSz = (byte) child.getProperty(COTSZ, 1);
		protocol.lnkSz = (byte) child.getProperty(LNKSZ, 1);
	    }
	}
	return protocol;
    }

    /**
     * Counterpart of inputProtocol. Polling, clock, extended time tag, counter reset time, caa and
     * address go on the Protocol node, field sizes on a FieldSize child.
     */
    protected KXMLElement outputProtocol(Protocol protocol)
    {
	KXMLElement node = new KXMLElement();
	KXMLElement fsnode = new KXMLElement();

	node.setTagName(PROTOCOL);
	fsnode.setTagName(FIELDSIZE);

	node.addProperty(POLLING, protocol.polling);
	node.addProperty(CLOCK, protocol.clock ? TRUE : FALSE);
	node.addProperty(EXTENDEDTIME, protocol.extendedTime ? TRUE : FALSE);
	node.addProperty(COUNTERTIME, protocol.counterReset);
	node.addProperty(CAA, protocol.caa);
	node.addProperty(ADDRESS, protocol.address);

	fsnode.addProperty(CAASZ, protocol.caaSz);
	fsnode.addProperty(IOASZ, protocol.ioaSz);
	fsnode.addProperty(COTSZ, protocol.cotSz);
	fsnode.addProperty(LNKSZ, protocol.lnkSz);
	node.addChild(fsnode);

	return node;
    }

    protected Communication inputCommunication(KXMLElement node)
    {
	// The port is lowered to match the stored form, and a missing baud rate gives 9600.
	return new Communication(node.getProperty(PORT).toLowerCase(), node.getProperty(BAUDRATE, 9600));
    }

    protected KXMLElement outputCommunication(Communication comm)
    {
	KXMLElement node;

	node = new KXMLElement();
	node.setTagName(COMMUNICATION);
	// Written upper case, so "com1" goes out as "COM1" and comes back in as "com1".
	node.addProperty(PORT, comm.port.toUpperCase());
	node.addProperty(BAUDRATE, comm.baud);
	return node;
    }

    /** @see Configurable */
    public void inputFromXML(KXMLElement node)
    {
	KXMLElement child;
	String name;
	Enumeration e;
	SLinkLayer lnk = null;
	PhysicalLayer phy = null;

	/* Not a component for the slave */
	if (!node.getTagName().equals(ROOT))
	{
	    return;
	}
	/* Enter the data */
	author = node.getProperty(AUTHOR, author);
	version = node.getProperty(VERSION, version);
	date = node.getProperty(DATE, date);
	// Unlike author, version and date, which keep their current values when absent, fileId falls
	// back to "unknown".
	fileId = node.getProperty("fileId", "unknown");

	/* Load the components */
	e = node.enumerateChildren();
	while (e.hasMoreElements())
	{
	    child = (KXMLElement) e.nextElement();
	    name = child.getTagName();
	    if (name.equals(COMMUNICATION))
	    {
		comm = inputCommunication(child);
	    }
	    else if (name.equals(PROTOCOL))
	    {
		protocol = inputProtocol(child);
		// Each Protocol node replaces app and the link layer with new objects. The context is
		// shared so that the reader and the manager see the same address, caa and time options.
		app = new SApplicationLayer();
		lnk = new SLinkLayer();
		/* Setup the application layer < - > link layer */
		SContext101 context = new SContext101(protocol.address, protocol.caa, protocol.clock, protocol.extendedTime);
		app.reader = new SAsduReader101(protocol.cotSz, protocol.caaSz, protocol.ioaSz, protocol.lnkSz, context);
		app.writer = new SAsduWriter101(protocol.cotSz, protocol.caaSz, protocol.ioaSz, protocol.lnkSz);
		app.lower = lnk;
		lnk.upper = app;
		/* Setup the linklayer < - > physical layer */
		phy = new PhysicalLayer(comm.port, comm.baud, Communication.parity, Communication.data, Communication.stop, protocol.lnkSz);
		lnk.lower = phy;
		phy.upper = lnk;
		/* Same application manager */
		app.manager = new SAppManager101(app, context, protocol.polling);
	    }
	    else if (name.equals(MAPPING))
	    {
		// Kept as read, so outputToXML writes the same Mapping node back.
		backupMap = child;
		// The cast holds because the Protocol branch made the manager an SAppManager101.
		app.manager.map = inputMapping(child, (SAppManager101) app.manager);
		app.manager.map.manager = app.manager;
		// Counts the class 2 measures in the new map and passes the count to the link layer's
		// manager. For example, three ASDUs with class2="1" give 3.
		int i = 0;
		Enumeration e2 = ((SMapping101) app.manager.map).enumerateMeasures();
		while (e2.hasMoreElements())
		{
		    e2.nextElement();
		    i++;
		}
		lnk.manager.setNbMeasure(i);
	    }
	}
    }

    /** @see Configurable */
    public KXMLElement outputToXML()
    {
	KXMLElement node;

	/* New node */
	node = new KXMLElement();
	node.setTagName(ROOT);

	/* Header */
	node.addProperty(AUTHOR, author);
	node.addProperty(VERSION, version);
	node.addProperty(DATE, date);
	node.addProperty("fileId", fileId);

	/* Components */
	node.addChild(outputCommunication(comm));
	node.addChild(outputProtocol(protocol));
	// Either the Mapping node last read or the empty Mapping made by the constructor.
	node.addChild(backupMap);
	return node;
    }

    /** @see Configurable */
    public void kill()
    {
	if (app != null)
	{
	    app.kill();
	    try
	    {
		// Waits for the application layer to end after kill. Any exception from the wait is
		// ignored.
		app.join();
	    }
	    catch (Exception e)
	    {
	    }
	    CodeProperties.log("S101 really killed.");
	}
    }

    /** @see Configurable */
    public void start()
    {
	// "unknown" is the default port and the lower-cased form of the UNKNOWN list choice, so in
	// either case nothing is started.
	if (!comm.port.equals("unknown"))
	{
	    app.start();
	}
    }

    /** @see Configurable */
    public void work() throws IEC608705Exception
    {
    }

    /**
     * Defaults only. No layers are linked until inputFromXML reads a Protocol node. The empty
     * Mapping element keeps outputToXML's output complete before any XML is read.
     */
    public SConfiguration101()
    {
	/* Create the components of the protocol */
	comm = new Communication();
	protocol = new Protocol();
	app = new SApplicationLayer();
	backupMap = new KXMLElement();
	backupMap.setTagName(MAPPING);
    }
}

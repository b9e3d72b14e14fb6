/*
 * Builds a static registry, when the class loads, that maps information-element names to their
 * Class objects for the IEC 101 private address range. Each entry comes from building a temporary
 * instance and calling getClass. So every listed class needs an accessible no-argument
 * constructor, and that constructor runs once during static initialization. If a constructor
 * fails, the class cannot initialize and ExceptionInInitializerError is thrown. Keys are the
 * exact, case-sensitive strings written here, so a lookup must match their spelling.
 */
package br.org.sytabex.protocol.iec101.common101;

import br.org.sytabex.protocol.iec101.common.PrivateRange;
import br.org.sytabex.protocol.iec101.common101.information.AFQ;
import br.org.sytabex.protocol.iec101.common101.information.BCR;
import br.org.sytabex.protocol.iec101.common101.information.BSI;
import br.org.sytabex.protocol.iec101.common101.information.CHS;
import br.org.sytabex.protocol.iec101.common101.information.COI;
import br.org.sytabex.protocol.iec101.common101.information.CP16Time2a;
import br.org.sytabex.protocol.iec101.common101.information.CP24Time2a;
import br.org.sytabex.protocol.iec101.common101.information.CP56Time2a;
import br.org.sytabex.protocol.iec101.common101.information.DCO;
import br.org.sytabex.protocol.iec101.common101.information.DIQ;
import br.org.sytabex.protocol.iec101.common101.information.FBP;
import br.org.sytabex.protocol.iec101.common101.information.FRQ;
import br.org.sytabex.protocol.iec101.common101.information.LOF;
import br.org.sytabex.protocol.iec101.common101.information.LOS;
import br.org.sytabex.protocol.iec101.common101.information.LSQ;
import br.org.sytabex.protocol.iec101.common101.information.NOF;
import br.org.sytabex.protocol.iec101.common101.information.NOS;
import br.org.sytabex.protocol.iec101.common101.information.NVA;
import br.org.sytabex.protocol.iec101.common101.information.OCI;
import br.org.sytabex.protocol.iec101.common101.information.OCTET;
import br.org.sytabex.protocol.iec101.common101.information.QCC;
import br.org.sytabex.protocol.iec101.common101.information.QDP;
import br.org.sytabex.protocol.iec101.common101.information.QDS;
import br.org.sytabex.protocol.iec101.common101.information.QOC;
import br.org.sytabex.protocol.iec101.common101.information.QOI;
import br.org.sytabex.protocol.iec101.common101.information.QOS;
import br.org.sytabex.protocol.iec101.common101.information.QPA;
import br.org.sytabex.protocol.iec101.common101.information.QPM;
import br.org.sytabex.protocol.iec101.common101.information.QRP;
import br.org.sytabex.protocol.iec101.common101.information.R32_23;
import br.org.sytabex.protocol.iec101.common101.information.RCO;
import br.org.sytabex.protocol.iec101.common101.information.SCD;
import br.org.sytabex.protocol.iec101.common101.information.SCO;
import br.org.sytabex.protocol.iec101.common101.information.SCQ;
import br.org.sytabex.protocol.iec101.common101.information.SEP;
import br.org.sytabex.protocol.iec101.common101.information.SIQ;
import br.org.sytabex.protocol.iec101.common101.information.SOF;
import br.org.sytabex.protocol.iec101.common101.information.SPE;
import br.org.sytabex.protocol.iec101.common101.information.SRQ;
import br.org.sytabex.protocol.iec101.common101.information.SVA;
import br.org.sytabex.protocol.iec101.common101.information.VTI;

import java.util.Hashtable;

/*
 * @description: PrivateRange101.java - tabela de Classes de informacoes do padrão
 *  IEC101 em uma faixa de endereco privada
 */
public class PrivateRange101 extends PrivateRange {
  /**
   * A raw Hashtable from String to Class: each call is synchronized, and null keys or values throw
   * NullPointerException. It is public and mutable, so any code can add or replace entries after
   * loading, and every reader then sees the change.
   */
  public static final Hashtable CLASSES = new Hashtable();

  static {
    // Calling getClass on a new instance gives the same Class as the literal AFQ.class, at the
    // cost of one object built per entry.
    CLASSES.put("AFQ", (new AFQ()).getClass());
    CLASSES.put("BCR", (new BCR()).getClass());
    CLASSES.put("BSI", (new BSI()).getClass());
    CLASSES.put("CHS", (new CHS()).getClass());
    CLASSES.put("COI", (new COI()).getClass());
    // The three time-tag types are registered under their full names, so callers must use
    // CP16Time2a, CP24Time2a or CP56Time2a exactly.
    CLASSES.put("CP16Time2a", (new CP16Time2a()).getClass());
    CLASSES.put("CP24Time2a", (new CP24Time2a()).getClass());
    CLASSES.put("CP56Time2a", (new CP56Time2a()).getClass());
    CLASSES.put("DCO", (new DCO()).getClass());
    CLASSES.put("DIQ", (new DIQ()).getClass());
    CLASSES.put("FBP", (new FBP()).getClass());
    CLASSES.put("FRQ", (new FRQ()).getClass());
    CLASSES.put("LOF", (new LOF()).getClass());
    CLASSES.put("LOS", (new LOS()).getClass());
    CLASSES.put("LSQ", (new LSQ()).getClass());
    CLASSES.put("NOF", (new NOF()).getClass());
    CLASSES.put("NOS", (new NOS()).getClass());
    CLASSES.put("NVA", (new NVA()).getClass());
    CLASSES.put("OCI", (new OCI()).getClass());
    // Because lookups are case-sensitive, a query for octet or Octet returns null instead of this
    // entry.
    CLASSES.put("OCTET", (new OCTET()).getClass());
    CLASSES.put("QCC", (new QCC()).getClass());
    CLASSES.put("QDP", (new QDP()).getClass());
    CLASSES.put("QDS", (new QDS()).getClass());
    CLASSES.put("QOC", (new QOC()).getClass());
    CLASSES.put("QOI", (new QOI()).getClass());
    CLASSES.put("QOS", (new QOS()).getClass());
    CLASSES.put("QPA", (new QPA()).getClass());
    CLASSES.put("QPM", (new QPM()).getClass());
    CLASSES.put("QRP", (new QRP()).getClass());
    // The key includes the underscore, so a name such as R32 alone, or one with another separator,
    // is not found and get returns null.
    CLASSES.put("R32_23", (new R32_23()).getClass());
    CLASSES.put("RCO", (new RCO()).getClass());
    CLASSES.put("SCD", (new SCD()).getClass());
    CLASSES.put("SCO", (new SCO()).getClass());
    CLASSES.put("SCQ", (new SCQ()).getClass());
    CLASSES.put("SEP", (new SEP()).getClass());
    CLASSES.put("SIQ", (new SIQ()).getClass());
    CLASSES.put("SOF", (new SOF()).getClass());
    CLASSES.put("SPE", (new SPE()).getClass());
    CLASSES.put("SRQ", (new SRQ()).getClass());
    CLASSES.put("SVA", (new SVA()).getClass());
    // All 41 put calls use distinct keys, so no entry overwrites another. Insertion is
    // alphabetical, but Hashtable keeps no order, so iterating CLASSES will not follow this
    // sequence.
    CLASSES.put("VTI", (new VTI()).getClass());
  }
}

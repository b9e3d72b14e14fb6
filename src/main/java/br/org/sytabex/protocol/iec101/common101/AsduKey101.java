/*
 * Builds a lookup key for IEC 101 ASDUs by adding an origin address oa to the base key. It
 * compares in two ways: equals needs exact field values, so keys can be used in hash tables. check
 * instead matches a received ASDU, where -1 acts as a wildcard.
 */
package br.org.sytabex.protocol.iec101.common101;

import br.org.sytabex.protocol.iec101.common.Asdu;
import br.org.sytabex.protocol.iec101.common.AsduKey;

/*
 *@description: AsduKey101.java - chave de Asdu101
 */
public class AsduKey101 extends AsduKey {
  /** Endereço de origem */
  public short oa;

  public AsduKey101(short id, short vsq, short cot, short oa, int caa) {
    super(id, vsq, cot, caa);
    this.oa = oa;
  }

  public boolean equals(Object obj) {
    if (obj instanceof AsduKey101) {
      AsduKey101 data = (AsduKey101) obj;

      if (id != data.id) {
        return false;
      }

      if (oa != data.oa) {
        return false;
      }

      if (vsq != data.vsq) {
        return false;
      }

      if (caa != data.caa) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Hashing on id alone works with equals, because equal keys must share id; keys that differ only
   * in other fields land in the same bucket.
   */
  public int hashCode() {
    return id;
  }

  /**
   * For example, a key with id 1 and -1 in every other field matches every Asdu101 whose id is 1.
   */
  public boolean check(Asdu _asdu) {
    Asdu101 asdu = (Asdu101) _asdu;

    // -1 em um campo da chave aceita qualquer valor
    if ((id != -1) && (id != asdu.id))
      return false;
    if ((vsq != -1) && (vsq != asdu.vsq))
      return false;
    if ((cot != -1) && (cot != asdu.cot))
      return false;
    if ((oa != -1) && (oa != asdu.oa))
      return false;
    if ((caa != -1) && (caa != asdu.caa))
      return false;
    return true;
  }
}

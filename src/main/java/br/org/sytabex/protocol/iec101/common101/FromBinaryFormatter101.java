/*
 * Turns a Boolean into a byte code, 2 or 1; when logic is true, true gives 2 and false gives 1,
 * and when logic is false the mapping is reversed.
 */
package br.org.sytabex.protocol.iec101.common101;

import br.org.sytabex.protocol.iec101.common.Translator;

/*
 *@description: FromBinaryFormatter101.java - transforma um dado do tipo boolean
 *              para byte (1 = false, 2 = true)
 */
public class FromBinaryFormatter101 implements Translator {
  public boolean logic;

  public FromBinaryFormatter101(boolean logic) {
    this.logic = logic;
  }

  private static final Byte TRUE = new Byte((byte) 0x02);
  private static final Byte FALSE = new Byte((byte) 0x01);

  /**
   * The unchecked cast throws ClassCastException for a non-Boolean argument and
   * NullPointerException for null.
   */
  public Object apply(Object obj) {
    if (logic) {
      if (((Boolean) obj).booleanValue()) {
        return TRUE;
      } else {
        return FALSE;
      }
    } else {
      if (((Boolean) obj).booleanValue()) {
        return FALSE;
      } else {
        return TRUE;
      }
    }
  }
}

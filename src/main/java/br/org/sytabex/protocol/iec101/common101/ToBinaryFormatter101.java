/*
 * Turns a Byte code back into a Boolean: a value of 2 gives true when logic is true and false when
 * logic is false, and the opposite holds for any other value.
 */
package br.org.sytabex.protocol.iec101.common101;

import br.org.sytabex.protocol.iec101.common.Translator;

/*
 *@description: ToBinaryFormatter101.java - transforma um byte (1 = false, 2 = true) para
 * um boolean
 */
public class ToBinaryFormatter101 implements Translator {
  public boolean logic;

  public ToBinaryFormatter101(boolean logic) {
    this.logic = logic;
  }

  private static final Boolean TRUE = new Boolean(true);
  private static final Boolean FALSE = new Boolean(false);

  /**
   * Any byte other than 2, such as 0 or 3, is treated like 1, so out-of-range inputs do not
   * round-trip.
   */
  public Object apply(Object obj) {
    if (logic) {
      if (((Byte) obj).byteValue() == 0x02)
        return TRUE;
      else
        return FALSE;
    } else {
      if (((Byte) obj).byteValue() == 0x02)
        return FALSE;
      else
        return TRUE;
    }
  }
}

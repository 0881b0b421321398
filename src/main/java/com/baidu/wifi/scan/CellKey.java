/*
 * Holds one mobile cell's identity for a WifiScanner: a type character, mcc, mnc, lac and cellId.
 * The numbers all start at -1 and the type at the null character, so a new key is invalid. isValid
 * gates toString, which returns null for an invalid key and otherwise a compact string joined with
 * h.
 */
package com.baidu.wifi.scan;

final class CellKey
{
  final WifiScanner owner;
  public char type;
  public int mcc;
  public int mnc;
  public int lac;
  public int cellId;

  private CellKey(WifiScanner paramWifiScanner)
  {
    this.owner = paramWifiScanner;

    this.cellId = -1;
    this.lac = -1;
    this.mcc = -1;
    this.mnc = -1;
    this.type = '\0';
  }

  CellKey(WifiScanner paramWifiScanner, byte paramByte)
  {
    this(paramWifiScanner);
  }

  final boolean isValid()
  {
    // mcc and mnc are not checked, so a valid key can still print an mnc of -1 as ffffffff.
    return (this.cellId >= 0) && (this.lac > 0);
  }

  // Format: type "h" [mcc, omitted when 460] "h" mnc "h" cellId "h" lac, numbers after mcc in hex
  public final String toString()
  {
    if (!isValid())
      return null;
    StringBuffer localStringBuffer = new StringBuffer(128);
    localStringBuffer.append(this.type);
    localStringBuffer.append("h");
    // Example: type g, mcc 460, mnc 0, cellId 4660 and lac 16 give ghh0h1234h10; with mcc 310 the
    // result is gh310h0h1234h10, because mcc is printed in decimal.
    if (this.mcc != 460)
       localStringBuffer.append(this.mcc);
    return localStringBuffer.append(String.format("h%xh%xh%x", new Object[] { Integer.valueOf(this.mnc), Integer.valueOf(this.cellId), Integer.valueOf(this.lac) })).toString();
  }
}

/*
 * Wraps one WiFi scan result list for a WifiScanner, stamping it with its creation time and
 * sorting it in place by signal level on construction. isStale compares that stamp to the current
 * clock. buildBssidKey turns the sorted list into a key string and reads the owner's
 * connectedBssid to skip the connected network.
 */
package com.baidu.wifi.scan;

import android.net.wifi.ScanResult;

import java.util.List;

public final class WifiScanSnapshot
{
  final WifiScanner owner;
  /**
   * The caller's list itself is stored and reordered in place, not copied; its elements are cast
   * to ScanResult.
   */
  public List results;
  long scanTime;

  public WifiScanSnapshot(WifiScanner paramWifiScanner, List paramList)
  {
    this.results = null;
    this.scanTime = 0L;
    this.owner = paramWifiScanner;

    this.results = paramList;
    this.scanTime = System.currentTimeMillis();

    sortByLevel();
  }

  private int count()
  {
    // Null and empty lists both count as zero, so sorting and key building do nothing for them.
    return this.results == null ? 0 : this.results.size();
  }

  // True when the snapshot is older than 500 ms or the clock went backwards
  static boolean isStale(WifiScanSnapshot snapshot)
  {
    long elapsed = System.currentTimeMillis() - snapshot.scanTime;
    return elapsed < 0L || elapsed > 500L;
  }

  // Bubble sort, strongest signal first
  private void sortByLevel()
  {
    // Each pass pushes the weakest remaining entry to the end, and the loop stops after a pass
    // with no swap; the strict < keeps equal levels in their original order. Example: levels -70,
    // -50, -60 become -50, -60, -70 after the first pass, and the second pass confirms the order.
    if (count() > 0)
    {
      int i = this.results.size() - 1;
      boolean isAtLeastOneSwapped = true;
      while ((i > 0) && isAtLeastOneSwapped)
      {
        isAtLeastOneSwapped = false;
        for (int j = 0; j < i; j++)
          if (((ScanResult)this.results.get(j)).level < ((ScanResult)this.results.get(j + 1)).level)
          {
            ScanResult localScanResult = (ScanResult)this.results.get(j + 1);
            this.results.set(j + 1, this.results.get(j));
            this.results.set(j, localScanResult);
            isAtLeastOneSwapped = true;
          }
        i--;
      }
    }
  }

  // Joins BSSIDs (without colons) with "h", skipping zero levels and the connected BSSID
  public final String buildBssidKey(int paramInt)
  {
    if (count() > 0)
    {
      StringBuffer stringBuffer = new StringBuffer(512);
      int size = this.results.size();
      boolean isFirst = true;
      // i is one more than the number of entries appended, and the break fires once it exceeds
      // paramInt. At most paramInt entries are added, but at least one when any entry qualifies,
      // even if paramInt is 0 or less. Example: paramInt 2 stops after the second appended BSSID.
      int i = 1;
      for (int j = 0; j < size; j++)
      {
        // Entries with a level of exactly 0 are skipped and do not count toward the limit.
        if (((ScanResult)this.results.get(j)).level == 0)
          continue;
        String str;
        if (isFirst)
        {
          str = ((ScanResult)this.results.get(j)).BSSID.replace(":", "");
          // connectedBssid is compared with the colon-free form, and a skipped match does not
          // count toward the limit.
          if (this.owner.connectedBssid != null && str.equals(this.owner.connectedBssid))
            continue;
          stringBuffer.append("h");
          stringBuffer.append(str);
          isFirst = false;
        } else {
          str = ((ScanResult)this.results.get(j)).BSSID.replace(":", "");
          if (this.owner.connectedBssid != null && str.equals(this.owner.connectedBssid))
            continue;
          stringBuffer.append("h");
          stringBuffer.append(str);
        }
        if (++i > paramInt)
          break;
      }
      // If isFirst is still true, nothing was appended and null is returned; otherwise the string
      // starts with h. For example, aa:bb:cc:dd:ee:ff and 11:22:33:44:55:66 give
      // haabbccddeeffh112233445566.
      return (!isFirst) ? stringBuffer.toString() : null;
    }
    return null;
  }
}

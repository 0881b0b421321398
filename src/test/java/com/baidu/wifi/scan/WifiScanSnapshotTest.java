/*
 * Checks the keys built from a WiFi scan and from cell data, using ScanResult objects filled in by
 * hand.
 */
package com.baidu.wifi.scan;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiScanSnapshotTest {

    private static ScanResult scan(String bssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.level = level;
        return result;
    }

    @Test
    public void keysComeFromTheScan() {
        WifiScanner scanner = new WifiScanner();
        // Written without colons, yet it matches the second result, which the expected keys leave
        // out.
        scanner.connectedBssid = "001122334455";
        List<ScanResult> results = new ArrayList<ScanResult>();
        results.add(scan("aa:bb:cc:dd:ee:01", -70));
        results.add(scan("00:11:22:33:44:55", -40));
        results.add(scan("aa:bb:cc:dd:ee:02", -50));
        results.add(scan("aa:bb:cc:dd:ee:03", 0));
        WifiScanSnapshot snapshot = new WifiScanSnapshot(scanner, results);

        // Expected order is -50 before -70, with colons removed and an h before each BSSID; the
        // result with level 0 is absent too, and a limit of 1 keeps only the -50 one.
        assertEquals("haabbccddee02haabbccddee01", snapshot.buildBssidKey(5));
        assertEquals("haabbccddee02", snapshot.buildBssidKey(1));

        CellKey cell = new CellKey(scanner, (byte) 0);
        cell.type = 'g';
        cell.mcc = 460;
        cell.mnc = 0;
        cell.cellId = 255;
        cell.lac = 16;
        assertEquals("ghh0hffh10", cell.toString());
    }
}

/*
 * Stand-in for the location SDK's WiFi scanner (com.baidu.wifi.scan.WifiScanner), of which the
 * scan snapshot and cell key read only the BSSID of the connected access point, kept without
 * colons.
 */
package com.baidu.wifi.scan;

public class WifiScanner {

    String connectedBssid;
}

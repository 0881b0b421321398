/*
 * Stand-in for the location SDK's client (com.baidu.location.LocationClient), the device that
 * reports where the phone is. The position comes from the system property "baidulife.location",
 * read at each request:
 *
 *     baidulife.location = latitude,longitude,citycode,cityname[,address]
 *     e.g. -Dbaidulife.location=39.915,116.404,131,北京,东城区长安街
 *
 * It is reported as a network fix (161). Without the property, or with one that does not parse, the
 * fix fails (type 62, no city). As the real client does, each requestLocation() after start()
 * delivers one fix to the registered listeners on the main looper; stop() drops a pending one.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String SETTING = "baidulife.location";
    private static final int TYPE_NO_FIX = 62;

    final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new LocationDelivery(this, locate()));
        return 0;
    }

    static BDLocation locate() {
        BDLocation location = new BDLocation();
        location.locType = TYPE_NO_FIX;
        String setting = System.getProperty(SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",", 5);
        if (parts.length < 4) {
            return location;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            location.latitude = latitude;
        } catch (NumberFormatException e) {
            return location;
        }
        location.cityCode = parts[2].trim();
        location.city = parts[3].trim();
        location.addrStr = parts.length == 5 ? parts[4].trim() : location.city;
        location.locType = BDLocation.TypeNetWorkLocation;
        return location;
    }
}

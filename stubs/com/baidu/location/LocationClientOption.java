/*
 * Stand-in for the location SDK's options (com.baidu.location.LocationClientOption). The stand-in
 * client answers each requestLocation() once, whatever the options say.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setPriority(int priority) {
    }

    public void setOpenGps(boolean open) {
    }

    public void disableCache(boolean disable) {
    }

    public void setAddrType(String type) {
    }

    public void setCoorType(String type) {
    }

    public void setProdName(String name) {
    }

    public void setScanSpan(int span) {
    }

    public void setPoiNumber(int number) {
    }

    public void setPoiDistance(float distance) {
    }

    public void setPoiExtraInfo(boolean extra) {
    }
}

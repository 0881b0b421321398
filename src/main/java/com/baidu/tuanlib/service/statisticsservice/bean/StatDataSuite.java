/*
 * Groups app and device descriptors with an array of StatData records into one batch and renders
 * the batch as single-quoted, JSON-like text. Each non-null string field is written with a
 * trailing ", ", and null fields are left out entirely.
 */
package com.baidu.tuanlib.service.statisticsservice.bean;

public class StatDataSuite {

    public String log_version;
    public String app_version;
    public String terminal;
    public String device;
    public String os;
    public String sw;
    public String sh;
    public String sdpi;
    public String uuid;
    public String appname;
    public String channel;
    public StatData[] logdata;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (log_version != null) {
            sb.append("'log_version':'").append(log_version).append("', ");
        }
        if (app_version != null) {
            sb.append("'app_version':'").append(app_version).append("', ");
        }
        if (terminal != null) {
            sb.append("'terminal':'").append(terminal).append("', ");
        }
        if (device != null) {
            sb.append("'device':'").append(device).append("', ");
        }
        if (os != null) {
            sb.append("'os':'").append(os).append("', ");
        }
        if (sw != null) {
            sb.append("'sw':'").append(sw).append("', ");
        }
        if (sh != null) {
            sb.append("'sh':'").append(sh).append("', ");
        }
        if (sdpi != null) {
            sb.append("'sdpi':'").append(sdpi).append("', ");
        }
        if (uuid != null) {
            sb.append("'uuid':'").append(uuid).append("', ");
        }
        if (appname != null) {
            sb.append("'appname':'").append(appname).append("', ");
        }
        if (channel != null) {
            sb.append("'channel':'").append(channel).append("', ");
        }
        // logdata is written only when the array reference is non-null; an empty array gives
        // 'logdata':[].
        if (logdata != null) {
            sb.append("'logdata':[");
            // Elements are appended through StatData.toString with no separator between them, so
            // two records give [{...}{...}], and a null element prints as null.
            for (StatData statData : logdata) {
                sb.append(statData);
            }
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }
}

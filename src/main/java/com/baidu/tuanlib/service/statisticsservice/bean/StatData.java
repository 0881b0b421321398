/*
 * Holds one statistics record in public fields and renders it as single-quoted, JSON-like text.
 * StatDataSuite.toString concatenates these strings inside its logdata list.
 */
package com.baidu.tuanlib.service.statisticsservice.bean;

import java.util.Map;

public class StatData {

    public int type;
    public String actionID;
    public String category;
    public String actionExt;
    public String bduss;
    public String uuid;
    public String network;
    public String timestamp;
    public Map note;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // type is a primitive, so it is always written. Each string field below is written only
        // when non-null and carries a trailing ", ", so type 3 with only actionID "x" gives
        // {'type':3, 'actionID':'x', }.
        sb.append("'type':").append(type).append(", ");
        if (actionID != null) {
            sb.append("'actionID':'").append(actionID).append("', ");
        }

        if (category != null) {
            sb.append("'category':'").append(category).append("', ");
        }

        if (actionExt != null) {
            sb.append("'actionExt':'").append(actionExt).append("', ");
        }

        if (bduss != null) {
            sb.append("'bduss':'").append(bduss).append("', ");
        }

        if (uuid != null) {
            sb.append("'uuid':'").append(uuid).append("', ");
        }

        if (network != null) {
            sb.append("'network':'").append(network).append("', ");
        }

        if (timestamp != null) {
            sb.append("'timestamp':'").append(timestamp).append("', ");
        }

        // note comes last with no separator and is rendered by Map.toString, so its entries appear
        // as {k=v} rather than quoted pairs.
        if (note != null) {
            sb.append("'note':").append(note);
        }
        sb.append("}");
        return sb.toString();
    }
}

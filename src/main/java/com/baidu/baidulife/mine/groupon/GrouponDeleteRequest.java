/*
 * Batch delete request for groupon orders, sent to the pay delete path with its reply parsed as a
 * BatchResult.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.order.BatchResult;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.mine.GrouponRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class GrouponDeleteRequest extends GrouponRequest {

    public GrouponDeleteRequest(List items) {
        super("/promov1/pay/delete", BatchResult.class, items,
                buildDeleteParams(items));
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists. Each order
     * becomes one JSON object with order_id and service, and the whole array goes as a single
     * string under the orders key.
     */
    private static Map buildDeleteParams(List items) {
        ArrayList list = new ArrayList();
        for (Iterator i = items.iterator(); i.hasNext();) {
            GrouponOrder order = (GrouponOrder) i.next();
            Map obj = new HashMap();
            obj.put("order_id", order.order_id);
            obj.put("service", order.service);
            list.add(new JSONObject(obj));
        }
        JSONArray array = new JSONArray(list);

        Map map = new HashMap();
        map.put("orders", array.toString());
        return map;
    }
}

/*
 * Basic group-buy order as parsed from the server, plus local state for deleting from a list.
 * Selection and delete state live in private fields behind the interface accessors, and the
 * timestamp comes from the attached deal's end time. Equality and hash use order_id alone, so two
 * copies of an order match in sets and lists whatever their status or selection.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.common.model.Timestamped;
import com.baidu.baidulife.groupon.GroupDeal;

import java.io.Serializable;

/**
 * [base order]数据，订单的最基本的信息
 */
public final class GrouponOrder implements KeepAttr, Timestamped, Selectable, Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized orders fail to deserialize.
     */
    private static final long serialVersionUID = -1868231043720257399L;

    /** 订单ID */
    public String order_id;

    /**
     * 订单状态
     */
    public int status;

    /** 商品数量 */
    public int count;

    /** 金额 */
    public String total_amount;

    /** 下单时间*/
    public long create_time;

    /** 抽奖号码*/
    public int win_number;

    /** ugc返现标记，默认为 -1 */
    public int ugc_flag = -1;

    /** 团购详情 */
    public GroupDeal tuan_detail;

    /**
     * 订单可操作列表
     */
    public String service;

    /** 删除checkbox是否处于选中状态 */
    private boolean deleteChecked = false;

    private OperateState deleteStatus = OperateState.NO_OPERATE;
    
    @Override
    public OperateState getState() {
        return deleteStatus;
    }

    /**
     * null is stored as NO_OPERATE, so getState never returns null.
     */
    @Override
    public void setState(OperateState state) {
        deleteStatus = (state == null) ? OperateState.NO_OPERATE : state;
    }

    @Override
    public void setSelected(boolean select) {
        deleteChecked = select;
    }

    /**
     * Reads tuan_detail without a null check, so the deal must be set before this is called.
     */
    @Override
    public long getTimestamp() {
        // 团购结束时间
        return tuan_detail.groupon_end;
    }

    @Override
    public boolean isSelected() {
        return deleteChecked;
    }

    /**
     * Only order_id is compared; two orders whose ids are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GrouponOrder other = (GrouponOrder) obj;
        if (order_id == null) {
            if (other.order_id != null)
                return false;
        } else if (!order_id.equals(other.order_id))
            return false;
        return true;
    }

    /**
     * Consistent with equals: the result is 31 plus the id's hash, or 31 when the id is null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((order_id == null) ? 0 : order_id.hashCode());
        return result;
    }

}

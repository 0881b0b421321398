/*
 * Order states, each with the numeric id used in OrderDetail.status, a name string resource and a
 * color resource. Ids do not follow declaration order and PAYING uses -250, so findById matches on
 * id rather than ordinal.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.R;

public enum OrderStatus {
    /**
     * 全部
     */
    ALL(0, R.string.order_detail_status_all, R.color.Mine_Status_Processing), /**
     * 未支付
     */
    NOT_PAY(1, R.string.order_detail_status_not_pay, R.color.Mine_Status_Processing), /**
     * 已支付
     */
    PAYING(-250, R.string.order_detail_status_payed, R.color.Mine_Status_Processing), /**
     * 已完成
     */
    FINISHED(2, R.string.order_detail_status_finished, R.color.Mine_Status_Finish), /**
     * 申请退款
     */
    APPLY_FOR_REFUND(3, R.string.order_detail_status_apply_for_refund, R.color.Mine_Status_Processing), /**
     * 已退款
     */
    FINISHED_REFUND(4, R.string.order_detail_status_finished_refund, R.color.Mine_Status_Finish), /**
     * 退款失败
     */
    REFUND_FAIL(5, R.string.order_detail_status_refund_fail, R.color.Mine_Status_Invalid), /**
     * 已删除
     */
    REMOVED(6, R.string.order_detail_status_removed, R.color.Mine_Status_Invalid),;

    /**
     * 根据id获得对应的OrderStatus
     * 
     * @param id order status id
     * @return OrderStatus object or null which means not found
     */
    public static OrderStatus findById(int id) {
        // A linear search over all eight values: the first match is returned, and an id that
        // matches none, such as 7, returns null, which callers must handle.
        OrderStatus result = null;
        for (OrderStatus status : OrderStatus.values()) {
            if (status.id == id) {
                result = status;
                break;
            }
        }
        return result;
    }

    public final int id;
    public final int name;
    public final int color;

    OrderStatus(int id, int name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

}

/*
 * Applies a batch delete response to the orders that were sent. Ids in the response's success and
 * fail lists set each order's state, and the return value reports whether every order was deleted.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.mine.GrouponRequest;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.mine.RequestCallback;
import com.baidu.baidulife.order.BatchResult;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.tuanlib.service.request.Response;

import java.util.HashSet;
import java.util.List;

final class GrouponDeleteHandler extends RequestCallback {

    final GrouponOrderSource source;

    protected GrouponDeleteHandler(GrouponOrderSource source, MineListFragment owner) {
        super(owner);
        this.source = source;
    }

    @Override
    protected final boolean applyResult(GrouponRequest request, Response response) {
        final GrouponDeleteRequest deleteRequest = (GrouponDeleteRequest) request;
        final BatchResult summary = (BatchResult) response.getResult();

        // A null success or fail list is treated as empty, so its orders fall through to
        // NO_OPERATE.
        final HashSet<String> successIds = new HashSet();
        if (null != summary.success) {
            for (String id : summary.success) {
                successIds.add(id);
            }
        }

        final HashSet<String> failIds = new HashSet();
        if (null != summary.fail) {
            for (String id : summary.fail) {
                failIds.add(id);
            }
        }

        boolean operationCompleted = true;
        for (final GrouponOrder order : (List<GrouponOrder>) deleteRequest.items) {
            // Success is checked first, so an id listed as both success and fail counts as
            // deleted.
            if (successIds.contains(order.order_id)) {
                order.setState(OperateState.SUCCESS);
            } else if (failIds.contains(order.order_id)) {
                order.setState(OperateState.FAIL);
                operationCompleted = false;
            } else {
                order.setState(OperateState.NO_OPERATE);
                operationCompleted = false;
            }
        }

        // True only when every order succeeded, and also for an empty item list; e.g. items A and
        // B with success [A] give A SUCCESS, B NO_OPERATE and false.
        return operationCompleted;
    }
}

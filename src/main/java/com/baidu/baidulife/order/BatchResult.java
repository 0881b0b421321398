/*
 * Holds a batch operation's lists of succeeded and failed items on top of the common response
 * fields. It provides a clone whose arrays are fresh copies, so editing the copy's arrays never
 * touches the original's.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

public class BatchResult extends BaseResponse implements Cloneable {
    public String[] success = new String[0];

    public String[] fail = new String[0];

    /**
     * super.clone copies fields shallowly, so each non-null array is then replaced by a new array
     * of equal length; a null array stays null in the copy.
     */
    private BatchResult copyResult() {
        BatchResult mBatchResult = null;

        try {
            mBatchResult = (BatchResult) super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Clone failed" + cnse);
        }

        if (this.success != null) {
            mBatchResult.success = new String[this.success.length];
            System.arraycopy(this.success, 0, mBatchResult.success, 0, this.success.length);
        }

        if (this.fail != null) {
            mBatchResult.fail = new String[this.fail.length];
            System.arraycopy(this.fail, 0, mBatchResult.fail, 0, this.fail.length);
        }

        return mBatchResult;
    }

    @Override
    public Object clone() {
        return copyResult();
    }
}

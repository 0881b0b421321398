/*
 * Reply body of a feedback post; FeedbackActivity treats an error value of "0" in result as
 * success.
 */
package com.baidu.baidulife.more;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.common.model.ErrorBody;

public class FeedbackResponse implements KeepAttr {

    public ErrorBody result;
}

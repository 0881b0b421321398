/*
 * Parsed reply to a comment post; CommentFragment treats an errno of "0" as success.
 */
package com.baidu.baidulife.comment;

import com.baidu.baidulife.common.KeepAttr;

class CommentResponse implements KeepAttr{

    public CommentResponse() {
    }

    public String errno;

}

package com.baidu.baidulife.update;

import com.baidu.baidulife.common.KeepAttr;

 /**
 * 检查更新服务器错误
 */
public final class UpdateResult implements KeepAttr {

    /**
     * 错误类型
     */
    public String type;

    /**
     * 错误时间戳
     */
    public String time;

    /**
     * 错误详情
     */
    public String error;
}

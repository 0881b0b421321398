/*
 * Pairs the server's error details with the update content it returned.
 */
package com.baidu.baidulife.update;

import com.baidu.baidulife.common.KeepAttr;

/**
 * 检查更新的响应
 */
public class UpdateResponse implements KeepAttr{

	public UpdateResult result;

	public UpdateInfo content;
}

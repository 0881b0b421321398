/*
 * Holds the details of an available update, every one kept as a string, as carried in
 * UpdateResponse.content.
 */
package com.baidu.baidulife.update;

import com.baidu.baidulife.common.KeepAttr;

/**
 * 更新版本的详细信息
 */
public final class UpdateInfo implements KeepAttr{

	/**
	 * 版本号
	 */
	public String version;

	/**
	 * 时间戳
	 */
	public String timestamp;

	/**
	 * 时间间隔
	 */
	public String interval;

	/**
	 * 是否强制更新
	 */
	public String force;

	/**
	 * 更新包的文件地址
	 */
	public String file;

	/**
	 * 描述
	 */
	public String desc;

	/**
	 * OEM
	 */
	public String oem;

	/**
	 * 更新包的MD5
	 */
	public String md5sum;

	/**
	 * 文件大小
	 */
	public String filesize;

	public String frag_num;
}

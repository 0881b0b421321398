package com.baidu.sapiupdate;

/**
 * 结果
 *
 */
public interface LoginShareDlgDismissListener {

	/**
	 * 登录
	 */
	void onLoginByShare();
	
	/**
	 * 取消
	 */
	void onLoginByShareDeny();

}

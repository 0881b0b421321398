/*
 * Receives the number of the guide step whose touch area was tapped.
 */
package com.baidu.baidulife.home;

public interface GuideStepListener {
	public void onStepClick(int step);
}

/*
 * Splash ad payload: the image URL, the image id that also serves as its file name, and time
 * strings that SplashConfig parses.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.common.model.BaseResponse;

class SplashAdData extends BaseResponse
{

    public SplashAdData()
    {
    }

    public String start_time;
    public String end_time;
    public String display_time;
    public String url;
    public String imageId;
}

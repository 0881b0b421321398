/*
 * Holds the splash display window, as start and end in seconds compared with the current time in
 * seconds, and the display time in seconds. Defaults apply to every field, and the ad-based
 * constructor overwrites a field only when its string passes the DataUtils check and parses.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.common.util.DataUtils;

public final class SplashConfig
{

    public SplashConfig()
    {
        startTime = 0L;
        endTime = 4102416000L;
        displayTime = 3F;
    }

    public SplashConfig(SplashAdData splashaddata)
    {
        startTime = 0L;
        endTime = 4102416000L;
        displayTime = 3F;
        if (splashaddata == null)
        {
            return;
        }
        // The fields are parsed in order, and a NumberFormatException stops the remaining ones,
        // which keep their defaults. For example, start "100", an end_time that isInteger rejects,
        // and display "2.5" give a start of 100, the default end, and a display time of 2.5.
        try
        {
            if (DataUtils.isInteger(splashaddata.start_time))
            {
                startTime = Long.valueOf(splashaddata.start_time).longValue();
            }
            if (DataUtils.isInteger(splashaddata.end_time))
            {
                endTime = Long.valueOf(splashaddata.end_time).longValue();
            }
            if (DataUtils.isNumeric(splashaddata.display_time))
            {
                displayTime = Float.valueOf(splashaddata.display_time).floatValue();
                return;
            }
        }
        catch (NumberFormatException numberformatexception)
        {
            numberformatexception.printStackTrace();
        }
    }

    public long startTime;
    public long endTime;
    public float displayTime;
}

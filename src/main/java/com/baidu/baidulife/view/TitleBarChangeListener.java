package com.baidu.baidulife.view;

/**
 * A listener, to listen on changes of title bar configurations, relative to the
 * specific title bar host.
 *
 */
public interface TitleBarChangeListener {

    /**
     * 
     * Change listening callback function.
     * 
     * @param host
     *            title host to which this event relative
     */
    void onTitleBarChanged(TitleBarHost host);

}

package com.baidu.baidulife.view;

/**
 * Title Bar Change Registry.
 * 
 */
public interface TitleBarChangeRegistry extends TitleBarChangeListener {

    /**
     * Add new title bar host to registry.
     * 
     * @param host extended title bar host
     */
    void addTitleBarHost(ExtendedTitleBarHost host);

    /**
     * Removes a host previously added with addTitleBarHost from the registry.
     */
    void removeTitleBarHost(ExtendedTitleBarHost host);

}

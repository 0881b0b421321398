package com.baidu.baidulife.view;

/**
 * A extended title bar host. Compared to basic one, this interface defines
 * additional notification functions about showing and hiding the title bar.
 *
 */
public interface ExtendedTitleBarHost extends TitleBarHost {

    /**
     * Return whether title bar is showing at this moment.
     */
    boolean isTitleBarShowing();

    /**
     * Title bar shown notification function.
     */
    void onTitleBarShown();

    /**
     * Title bar hidden notification function.
     */
    void onTitleBarHidden();

}

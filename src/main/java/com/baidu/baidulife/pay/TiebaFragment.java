/*
 * Web screen opened from the pay page for tieba links. WebFragment drives it, TiebaDelegate
 * supplies the URL and title, and the show_tieba string serves as the page name used when no title
 * is given.
 */
package com.baidu.baidulife.pay;

import android.os.Bundle;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.WebFragment;
import com.baidu.baidulife.base.WebParams;

public final class TiebaFragment extends WebFragment {
    
    @Override
    protected WebParams createParams(Bundle arguments) {
        return new TiebaDelegate(this, arguments);
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.show_tieba);
    }

}

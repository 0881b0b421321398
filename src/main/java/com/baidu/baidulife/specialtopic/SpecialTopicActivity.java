/*
 * Despite its name, this is a WebFragment that shows a special topic as a web page. Its parameters
 * come from SpecialTopicWebParam, which is built from the fragment's bundle. Its title bar has a
 * back button wired through ActivityBackListener.
 */
package com.baidu.baidulife.specialtopic;

import android.os.Bundle;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.WebFragment;
import com.baidu.baidulife.base.WebParams;
import com.baidu.baidulife.home.HomeFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

/**
 * 专题详情页
 */
public final class SpecialTopicActivity extends WebFragment{

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.specail_detail_web);
    }

    @Override
    public boolean onWebBack() {
        // Returns true only when the page was opened with enableback 1, after replacing it with
        // HomeFragment; otherwise it returns false and the back action is not handled here.
        boolean handled = false;
        SpecialTopicWebParam ref = (SpecialTopicWebParam) getWebParams();
        if (ref.enableBack) {
            handled = true;
            //需要能够返回首页模块时，需要加此逻辑
            replaceFragment(new HomeFragment(), R.id.frame_root, false, null);
        }
        return handled;
    }

    @Override
    protected WebParams createParams(Bundle bundle) {
        return new SpecialTopicWebParam(this, bundle);
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(R.string.specail_detail);
        builder.setLeftButton(R.drawable.icon_btn_back, new ActivityBackListener(this));
        builder.setRightButton(0, null);
        return builder.build();
    }
}

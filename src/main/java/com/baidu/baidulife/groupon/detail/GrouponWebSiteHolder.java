/*
 * Shows the row that opens the deal's web detail page, labelled with the merchant name. initViews
 * attaches a WebSiteClickListener to the row. bindContent fills the label and returns false when
 * the result, its deal or the merchant name is missing, leaving the text unchanged.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

public final class GrouponWebSiteHolder extends GrouponSectionController {
    
    private RelativeLayout webSiteLayout;//网址详情layout
    private TextView webSiteText;//网址详情
    private ImageView webSiteIcon;//网址详情箭头icon

    public GrouponWebSiteHolder(GrouponDetailFragment2 owner, View container) {
        super(owner, container);
    }
    
    @Override
    protected final void initViews() {
        webSiteLayout = (RelativeLayout) findView(R.id.rlWebSiteDetial);
        webSiteLayout.setOnClickListener(new WebSiteClickListener(this));
        webSiteText = (TextView) findView(R.id.txtWebSiteDetial);
        webSiteIcon = (ImageView) findView(R.id.imgWebSiteDetial);
    }

    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult data) {
        // Starts true and turns false only in the branch where the merchant name is missing.
        boolean hasData = true;
        if (data != null && data.tuan != null && !DataUtils.isEmptyOrNull(data.tuan.cn_name)) {
            // A non-empty tp_name selects the tp label format. Both formats are filled with
            // cn_name only, so tp_name itself never appears in the text.
            if (data != null && data.tp != null && !DataUtils.isEmptyOrNull(data.tp.tp_name)) {
                webSiteText.setText(String.format(App.getInstance().getApplicationContext().getResources().getString(R.string.groupon_detial_website_detial_tp), data.tuan.cn_name));
            } else {
                webSiteText.setText(App.getInstance().getResources().getString(R.string.groupon_detial_website_detial, data.tuan.cn_name));
            }
        } else {
            hasData = false;
        }
        return hasData;
    }
}

/*
 * Shows a collapsible important-notice section that renders the deal's groupon_tips HTML in a
 * WebView. initViews finds the views and attaches a toggle listener to the title row, plus a
 * long-click listener and a WebViewClient to the web view. The toggle listener flips the expanded
 * flag and shows or hides contentLayout and dividerLayout. bindContent picks the title and the
 * HTML framing from the goods type and returns whether the tips are non-empty. hide sets the
 * section to GONE.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

public final class ImportantNoticeHolder extends GrouponSectionController {
    
    private TextView titleText;
    private WebView contentWeb;
    private ImageView bgImage;
    /**
     * Package-private, like the layouts and flag below, so ImportantNoticeToggleListener can
     * change them.
     */
    ImageView arrowIcon;
    
    RelativeLayout titleLayout;
    RelativeLayout contentLayout;
    RelativeLayout dividerLayout;

    /**
     * True while contentLayout is shown. Only initViews and the toggle listener write it.
     */
    boolean expanded;

    public ImportantNoticeHolder(GrouponDetailFragment2 owner, View container) {
        super(owner, container);
    }
    
    @Override
    protected final void initViews() {
        expanded = true;//默认打开
        titleText = (TextView) findView(R.id.txtImportantNoticeBG);
        contentLayout = (RelativeLayout) findView(R.id.rlImportantNotice2);
        titleLayout = (RelativeLayout) findView(R.id.rlImportantTitleNotice2);
        titleLayout.setOnClickListener(new ImportantNoticeToggleListener(this));
        
        contentWeb = (WebView) findView(R.id.wvImportantNoticeText);
        UiUtils.removeJsBridge(contentWeb);
        // Sets the default text encoding to UTF-8, the same encoding the loads below declare.
        contentWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        // Long presses are turned off here and are also consumed by the listener set further down.
        contentWeb.setLongClickable(false);
        bgImage = (ImageView) findView(R.id.ivBgImportantNotice2Reapt);
        arrowIcon = (ImageView) findView(R.id.ivImportantNotice2Arrow);
        
        dividerLayout = (RelativeLayout) findView(R.id.rlImportantTitleNotice2Divider);
        contentWeb.setOnLongClickListener(new ImportantNoticeLongClickListener(this));
        contentWeb.setWebViewClient(new ImportantNoticeWebViewClient(this));
        
    }
    
    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult data) {
        boolean hasData = false;

        // Empty or missing tips return false and leave the section's visibility as it was.
        if (data != null && data.tuan != null && !TextUtils.isEmpty(data.tuan.groupon_tips)) {
            this.setVisibility2(View.VISIBLE);
            hasData = true;
            Context context = App.getInstance().getApplicationContext();
            int type = data.tuan.groupon_goodstype;
            String content= data.tuan.groupon_tips;
            
            // Types 1 to 3 get the general title and 4 gets the lottery title. Any other type,
            // including 0, keeps the title text the view already had.
            switch (type) {
            case 1:
                titleText.setText(App.getInstance().getString(R.string.groupon_detial_important_notice));
                break;
            case 2:
                titleText.setText(App.getInstance().getString(R.string.groupon_detial_important_notice));
                break;
            case 3:
                titleText.setText(App.getInstance().getString(R.string.groupon_detial_important_notice));
                break;
            case 4:
                titleText.setText(App.getInstance().getString(R.string.groupon_detial_lottery_important_notice));
                break;
            }

            String important_content_head = "";// 前缀
            // Types 0 to 2 use the agent head resource and 3 to 4 use the important head. Any
            // other type leaves the head empty, so the page starts with the tips themselves.
            switch (type) {
                case 0:
                case 1:
                case 2:
                    important_content_head = context.getResources().getString(R.string.groupon_detail_agent_content_head);
                    break;
                case 3:
                case 4:
                    important_content_head = context.getResources().getString(R.string.groupon_detail_important_content_head);
                    break;
            }
            
            // The closing resource is the same one the agent notice uses.
            String important_content_end = App.getInstance().getResources().getString(R.string.groupon_detail_agent_content_end);

            // With css present, the tips go unchanged into a div with fixed class and id, and the
            // head and end resources are not used.
            if (!DataUtils.isEmptyOrNull(data.tuan.css)) {
                String result = "";
                result += "<html>";
                result += "<head>";
                result += data.tuan.css;
                result += "</head>";
                result += "<body>";
                result += "<div class=\"groupon_tips v_3_1_0\" id=\"groupon_tips\" >";
                result += content;
                result += "</div>";
                result += "</body></html>";
                contentWeb.loadDataWithBaseURL("", result, "text/html", "UTF-8", "");
            } else {
                //在每个li标签内包一层<span>标签
                content = content.replaceAll("<li>", "<li><span>").replaceAll("</li>", "</span></li>");
                // For example, "<li>A</li>" becomes "<li><span>A</span></li>" and is then framed
                // by the head and end strings.
                String html = important_content_head + content + important_content_end;
                contentWeb.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            }
        }
        
        return hasData;
    }
    
    @Override
    final void hide() {
        this.setVisibility2(View.GONE);
    }

}

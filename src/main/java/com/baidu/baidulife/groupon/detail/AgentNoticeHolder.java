/*
 * Shows a collapsible agent notice section on the group-buy detail page, rendering the deal's
 * documentation strings as an HTML list in a WebView. initViews finds the views and attaches three
 * helpers that all hold this instance: a toggle listener on the title row, a long-click listener
 * and a WebViewClient on the web view. The toggle listener reads and flips the package-private
 * expanded flag, and it shows or hides contentWeb and dividerLayout. bindContent builds the page
 * from the deal and returns whether there was anything to show. hide sets the whole section to
 * GONE.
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
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

public final class AgentNoticeHolder extends GrouponSectionController {
    
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView bgImage;
    
    
    /**
     * Package-private so AgentNoticeToggleListener can show and hide it, as it does contentWeb and
     * arrowIcon.
     */
    RelativeLayout dividerLayout;
    
    WebView contentWeb;
    ImageView arrowIcon;
    
    /**
     * True while the content is shown. Only initViews and the toggle listener write it.
     */
    boolean expanded;

    public AgentNoticeHolder(final GrouponDetailFragment2 owner, final View container) {
        super(owner, container);
    }
    
    @Override
    protected final void initViews() {
        // Starts open. bindContent shows the section whenever there is data.
        expanded = true;//默认显示
        titleLayout = (RelativeLayout) findView(R.id.rlAgentTitleNotice2);
        titleLayout.setOnClickListener(new AgentNoticeToggleListener(this));
        titleText = (TextView) findView(R.id.txtAgentNoticeBG);
        Context context = App.getInstance().getApplicationContext();
        titleText.setText(context.getResources().getString(R.string.groupon_detial_agent_important_notice));
        bgImage = (ImageView) findView(R.id.ivBgAgentNotice2Reapt);
        
        contentWeb = (WebView) findView(R.id.wvAgentNoticeText);
        UiUtils.removeJsBridge(contentWeb);
        dividerLayout = (RelativeLayout) findView(R.id.rlAgentTitleNotice2Divider);
        // The listener consumes every long press, so the WebView's own long-press handling does
        // not run on the notice.
        contentWeb.setOnLongClickListener(new AgentNoticeLongClickListener(this));

        // This client returns true for every URL, so links inside the notice do not navigate the
        // view away.
        contentWeb.setWebViewClient(new AgentNoticeWebViewClient(this));
        
        arrowIcon = (ImageView) findView(R.id.ivAgentNotice2Arrow);
    }
    
    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult data) {
        boolean hasData = false;

        // With no deal or an empty documentation array, the method returns false and leaves the
        // section's visibility as it was.
        if (data != null && data.tuan != null && data.tuan.groupon_documentation != null
                && data.tuan.groupon_documentation.length > 0) {
            this.setVisibility2(View.VISIBLE);
            hasData = true;
            // When the server sends css, that css goes verbatim into the head and the items go
            // into a div with fixed class and id. Otherwise the string resources for head and end
            // frame the list. For example, ["A","B"] becomes "<ul><li>A</li><li>B</li></ul>".
            if (!TextUtils.isEmpty(data.tuan.css)) {
                String content = "";
                content += "<ul>";
                if (data.tuan.groupon_documentation != null && data.tuan.groupon_documentation.length > 0) {
                    for (int i = 0; i < data.tuan.groupon_documentation.length; i++) {
                        content += "<li>";
                        String str = data.tuan.groupon_documentation[i];
                        content += str;
                        content += "</li>";
                    }
                }
                content += "</ul>";
                String result = "";
                result += "<html>";
                result += "<head>";
                result += data.tuan.css;
                result += "</head>";
                result += "<body>";
                result += "<div class=\"groupon_documentation v_3_1_0\" id=\"groupon_documentation\" >";
                result += content;
                result += "</div>";
                result += "</body></html>";
                // The css text is inserted as-is, with no style tag added around it. The page
                // loads with an empty base URL and UTF-8 encoding.
                contentWeb.loadDataWithBaseURL("", result, "text/html", "UTF-8", "");
            } else {
                String agent_content_head = App.getInstance().getApplicationContext().getResources()
                        .getString(R.string.groupon_detail_agent_content_head);
                String agent_content_end = App.getInstance().getApplicationContext().getResources()
                        .getString(R.string.groupon_detail_agent_content_end);
                String lis = "";
                if (data.tuan.groupon_documentation != null && data.tuan.groupon_documentation.length > 0) {
                    for (int i = 0; i < data.tuan.groupon_documentation.length; i++) {
                        lis += "<li>";
                        String str = data.tuan.groupon_documentation[i];
                        lis += str;
                        lis += "</li>";
                        // Each item gets an opening span after its closing li. For example,
                        // ["A","B"] gives "<li>A</li><span><li>B</li><span>".
                        lis += "<span>";
                    }
                }
                // There is no ul here; the head and end resources surround the raw li items.
                String html = agent_content_head + lis + agent_content_end;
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

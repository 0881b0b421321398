/*
 * Stand-in for the share SDK's share menu (unnamed.SharePopupWindow): a button per platform. The
 * platforms posted to by the share service open the share dialog to edit the text first; the others
 * share at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.cloudsdk.ResultListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.HomeFragment;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.ShareStyle;
import com.baidu.cloudsdk.social.share.SocialShareConfig;
import com.baidu.cloudsdk.social.share.ui.ShareDialog;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private HomeFragment shareExecutor;
    private ShareStyle style;
    private ShareContent content;
    private ResultListener listener;

    public SharePopupWindow(Context context) {
        super(context);
        this.context = context;
        SocialShareConfig config = SocialShareConfig.getInstance(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        for (MediaType type : config.getSupportedMediaTypes()) {
            Button button = new Button(context);
            button.setText(config.getString(type.toString()));
            button.setTag(type);
            button.setOnClickListener(this);
            menu.addView(button);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public Context getContext() {
        return context;
    }

    public SharePopupWindow setShareExecutor(HomeFragment shareExecutor) {
        this.shareExecutor = shareExecutor;
        return this;
    }

    public SharePopupWindow setStyle(ShareStyle style) {
        this.style = style;
        return this;
    }

    public ShareStyle getStyle() {
        return style;
    }

    public SharePopupWindow setContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public SharePopupWindow setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        MediaType type = (MediaType) v.getTag();
        switch (type) {
        case WEIXIN:
        case WEIXIN_TIMELINE:
        case QQFRIEND:
        case SMS:
        case EMAIL:
            shareExecutor.share(content, type.toString(), listener);
            break;
        default:
            new ShareDialog(context, content, type.toString(), shareExecutor, listener).show();
            break;
        }
    }
}

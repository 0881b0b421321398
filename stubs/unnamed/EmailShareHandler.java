/*
 * Stand-in for the share SDK's e-mail handler (unnamed.EmailShareHandler): the mail app gets the
 * title as subject, the text and the link as body.
 */
package unnamed;

import android.content.Intent;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.handler.LocalShareActivity;

public class EmailShareHandler extends SimpleShareHandler {

    public EmailShareHandler(LocalShareActivity activity, ShareListener listener, int requestCode) {
        super(activity, MediaType.EMAIL.toString(), requestCode);
    }

    @Override
    public void share(ShareContent content, ShareListener listener, boolean forResult) {
        send(new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text(content)), listener);
    }
}

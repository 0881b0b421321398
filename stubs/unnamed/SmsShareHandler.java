/*
 * Stand-in for the share SDK's SMS handler (unnamed.SmsShareHandler): the messaging app gets the
 * text and the link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.handler.LocalShareActivity;

public class SmsShareHandler extends SimpleShareHandler {

    public SmsShareHandler(LocalShareActivity activity, ShareListener listener, int requestCode) {
        super(activity, MediaType.SMS.toString(), requestCode);
    }

    @Override
    public void share(ShareContent content, ShareListener listener, boolean forResult) {
        send(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text(content)),
                listener);
    }
}

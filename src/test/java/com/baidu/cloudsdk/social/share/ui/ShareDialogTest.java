package com.baidu.cloudsdk.social.share.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void countsWhatIsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent();
        content.b("hello");
        ShareDialog dialog = new ShareDialog(activity, content, "qzone", a_2.a(activity, "client"), null);
        TextView count = ShareDialog.getCountView(dialog);
        assertEquals("135", count.getText().toString());

        ShareDialog.getContentEditText(dialog).append(" world");
        assertEquals("129", count.getText().toString());

        // QZONE, checked as the dialog's platform, allows 80 characters
        dialog.updateLimit();
        assertEquals("69", count.getText().toString());
    }
}

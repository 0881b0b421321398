package com.baidu.baidulife.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FeedbackTest {
    @Test
    public void feedbackIsSentAndThePageCloses() {
        AppRunner app = new AppRunner();
        try {
            MoreTab.open(app);
            app.tap("suggestion_and_feedback");
            assertEquals("FeedbackActivity", app.current.getClass().getSimpleName());
            app.tap("submit_feedback");
            assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
            app.type("团购列表加载太慢");
            ((EditText) app.current.findViewById(R.id.editText2)).setText("user@example.com");
            app.tap("submit_feedback");
            assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
            assertTrue(app.current.isFinishing());
        } finally {
            app.stop();
        }
    }
}

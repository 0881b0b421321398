/*
 * Opens feedback from the more tab and checks that submitting with no text only prompts by toast.
 * With text and a contact address filled in, the submit thanks the user and leaves RootActivity as
 * the current screen.
 */
package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;

import com.baidu.baidulife.AppRunner;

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
        AppRunner app = home();
        try {
            app.tap("更多");
            app.tap("suggestion_and_feedback");
            assertEquals("FeedbackActivity", app.current.getClass().getSimpleName());
            app.tap("submit_feedback");
            assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
            app.type("团购列表加载太慢");
            // Tapping editText2 before typing sends the address into that field, while the earlier
            // text went to the field focused before it.
            app.tap("editText2");
            app.type("user@example.com");
            app.tap("submit_feedback");
            assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
            // The feedback screen has closed, since the current activity is the root one again.
            assertEquals("RootActivity", app.current.getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }
}

/*
 * Stand-in for the account SDK's sign-in service (com.baidu.sapi2.SapiHelper). Names and passwords
 * are checked against the account table that the promo stand-in server shares (stub.promo.Users),
 * so a session handed out here is one that server knows. Answers come through the callback on the
 * main looper, with the codes the login screens read:
 *   0 signed in; 2 no such user; 4 wrong password;
 *   257 after 3 wrong passwords for a name, a captcha is needed (mVcodeStr names it);
 *   6 the captcha given was wrong (a new mVcodeStr comes with it).
 * getVerifyImg draws a new 4-digit answer for a captcha as a PNG. Social sign-in pages live at
 * http://passport.example, which the promo stand-in server serves; their result page holds a JSON
 * object that authResult and fillUProfileResult read.
 */
package com.baidu.sapi2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.model.FillUnameResponse;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.social.model.FillUProfileResponse;
import com.baidu.sapi2.social.model.SocialResponse;
import com.baidu.sapi2.ui.SapiCallBack;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import stub.promo.Users;

public final class SapiHelper {

    private static final String PASSPORT = "http://passport.example";
    private static final int FAILURES_BEFORE_CAPTCHA = 3;
    private static final SapiHelper instance = new SapiHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Random random = new Random();

    private SapiHelper() {
    }

    public static SapiHelper getInstance() {
        return instance;
    }

    public synchronized boolean login(SapiCallBack callBack, boolean phone, String user,
            String password, String vcodeStr, String vcode, boolean remember, String extra) {
        String name = phone ? Users.nameOfPhone(user) : user;
        LoginResponse response = new LoginResponse();
        int code;
        Integer failed = failures.get(name);
        if (name == null || Users.uidOf(name) == null) {
            code = 2;
        } else if (failed != null && failed >= FAILURES_BEFORE_CAPTCHA && !captchaPassed(vcodeStr, vcode)) {
            code = vcodeStr == null ? 257 : 6;
            response.mVcodeStr = UUID.randomUUID().toString();
            captchas.put(response.mVcodeStr, newAnswer());
        } else {
            response.mBduss = Users.login(name, password);
            if (response.mBduss == null) {
                failures.put(name, failed == null ? 1 : failed + 1);
                code = 4;
            } else {
                failures.remove(name);
                response.mUid = Users.uidOf(name);
                response.mUsername = Users.hasUsername(name) ? name : "";
                response.mDisplayname = name;
                response.mPtoken = UUID.randomUUID().toString();
                response.mStoken = UUID.randomUUID().toString();
                BDAccountManager.getInstance().signedIn(response);
                code = 0;
            }
        }
        handler.post(new CallBackAnswer(callBack, code, response));
        return true;
    }

    private boolean captchaPassed(String vcodeStr, String vcode) {
        String answer = vcodeStr == null ? null : captchas.remove(vcodeStr);
        return answer != null && answer.equals(vcode);
    }

    private String newAnswer() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    public synchronized boolean getVerifyImg(SapiCallBack callBack, String vcodeStr) {
        if (vcodeStr == null) {
            return false;
        }
        String answer = newAnswer();
        captchas.put(vcodeStr, answer);
        Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        canvas.drawText(answer, 16, 36, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        handler.post(new CallBackAnswer(callBack, 0, png.toByteArray()));
        return true;
    }

    /**
     * Gives the session's account a username: 0 with the session and new tokens, 160107 for an unknown
     * session, 160104 when the account has a username, 160105 when the name is taken. Every answer
     * carries a response, since FillUnameActivity drops a message without one.
     */
    public synchronized boolean fillUname(SapiCallBack callBack, String bduss, String ptoken, String username) {
        String name = Users.nameOf(bduss);
        FillUnameResponse response = new FillUnameResponse();
        int code = name == null ? 160107 : Users.hasUsername(name) ? 160104 : Users.rename(name, username) ? 0 : 160105;
        if (code == 0) {
            response.mBduss = bduss;
            response.mPtoken = UUID.randomUUID().toString();
            response.mStoken = UUID.randomUUID().toString();
        }
        handler.post(new CallBackAnswer(callBack, code, response));
        return true;
    }

    public void cancelRequest() {
        handler.removeCallbacksAndMessages(null);
    }

    public String getSocialBindUrl(SocialType type) {
        return PASSPORT + "/social/bind?type=" + type.getType();
    }

    public String getSocialBindUrl(SocialType type, String accessToken, String osuid) {
        return getSocialBindUrl(type) + "&access_token=" + accessToken + "&osuid=" + osuid;
    }

    public String getSocialAfterAuthUrl() {
        return PASSPORT + "/social/afterauth";
    }

    public String getSocialFinishBindUrl() {
        return PASSPORT + "/social/finishbind";
    }

    public String getSocialSSOFinishUrl() {
        return PASSPORT + "/social/ssofinish";
    }

    public String getSocialFillStartUrl() {
        return PASSPORT + "/social/fill";
    }

    public String getSocialFillFinishUrl() {
        return PASSPORT + "/social/fillfinish";
    }

    public String getBDUSSCookieString(String bduss) {
        return "BDUSS=" + bduss + "; domain=passport.example; path=/";
    }

    public String getPtokenCookieString(String ptoken) {
        return "PTOKEN=" + ptoken + "; domain=passport.example; path=/";
    }

    public SocialResponse authResult(String html, SocialType type) {
        return new SocialResponse(pageObject(html));
    }

    public FillUProfileResponse fillUProfileResult(String html) {
        return new FillUProfileResponse(pageObject(html));
    }

    private static JSONObject pageObject(String html) {
        int start = html == null ? -1 : html.indexOf('{');
        int end = html == null ? -1 : html.lastIndexOf('}');
        if (start < 0 || end < start) {
            return null;
        }
        try {
            return new JSONObject(html.substring(start, end + 1));
        } catch (JSONException e) {
            return null;
        }
    }
}

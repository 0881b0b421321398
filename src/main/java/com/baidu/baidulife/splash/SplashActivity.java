/*
 * Runs the startup screen. onCreate sends the offline lottery request, then either logs in with
 * Alipay parameters first or goes straight to measureLayout. measureLayout measures the container
 * and starts SplashCheckThread, which decodes a cropped splash image on a worker thread and posts
 * SplashNavigateRunnable. That runnable either shows the image with a timeout or leaves at once.
 * Every exit path picks the guide on first launch, the root screen when a city is stored, and city
 * selection otherwise. Two static flags, cleared by the reset runnables, keep one request of each
 * kind outstanding per process.
 */
package com.baidu.baidulife.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.GuideActivity;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.city.ChooseCityActivity;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.home.HotCategoryIconCache;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.login.AlipayAuth;
import com.baidu.mobstat.StatService;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.MapiAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

public class SplashActivity extends Activity
{
    /**
     * These parameters are built from the launch intent. When valid, they delay the splash check
     * until the Alipay login reports back.
     */
    private AlipayAuth pushParams;
    private MapiAdapter mapiService;
    /**
     * The source image size, filled by readImageBounds, and the container size, filled by
     * measureLayout, are both read later by decodeCroppedSplash on the check thread.
     */
    private int imageWidth;
    private int imageHeight;
    private int containerWidth;
    private int containerHeight;
    /**
     * The display time in milliseconds. It starts at 3000 and is replaced from the config each
     * time isWithinDisplayWindow finds the current time in range.
     */
    long displayDuration;
    SplashRequestManager splashRequests;
    Handler handler;
    /**
     * SplashNavigateRunnable sets this when the image is shown. goToNextScreen removes it so the
     * timer cannot navigate a second time.
     */
    Runnable timeoutRunnable;
    Bitmap splashBitmap;
    /**
     * SplashCheckThread writes this on the worker thread. SplashNavigateRunnable, posted
     * afterwards, reads it on the main thread.
     */
    boolean hasValidSplash;
    /**
     * This becomes true once the image is on screen. Until then the back key is swallowed.
     */
    boolean splashShowing;
    /**
     * These flags are static, so they outlive each activity instance. Each is set before its
     * request is sent and cleared only by its reset runnable.
     */
    static boolean offlineRequestInFlight = false;
    static boolean adRequestInFlight = false;

    public SplashActivity()
    {
        imageWidth = 0;
        imageHeight = 0;
        containerWidth = 0;
        containerHeight = 0;
        handler = new Handler();
        splashBitmap = null;
        hasValidSplash = false;
        splashShowing = false;
        displayDuration = 3000L;
    }

    /**
     * Appends ".tmp" to the id, so "abc" gives "abc.tmp". String.valueOf turns a null id into
     * "null.tmp" rather than throwing.
     */
    static String toTempName(String id)
    {
        return (new StringBuilder(String.valueOf(id))).append(".tmp").toString();
    }

    /**
     * Builds the absolute path of a file in the app's private files directory. It is used to
     * delete and rename files written by openFileOutput.
     */
    static String resolveFilePath(String imageId)
    {
        return App.getInstance().getFilesDir() + "/" + imageId;
    }

    /**
     * Both specs use mode 0, which is UNSPECIFIED, so the container reports its own desired size
     * rather than a size imposed by its parent. This needs setContentView to have run, and the
     * sizes must be set before the check thread reads them.
     */
    final void measureLayout()
    {
        int k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        int l = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        View view = findViewById(R.id.RelativeLayout1);
        view.measure(k, l);
        containerWidth = view.getMeasuredWidth();
        containerHeight = view.getMeasuredHeight();
        (new SplashCheckThread(this)).start();
    }

    /**
     * Times are compared in whole seconds; start is inclusive and end is exclusive. With a start
     * of 100 and an end of 200, a current time of 200 is outside the window. A display time of 2.5
     * sets displayDuration to 2500 ms, and the image header must also be readable for the result
     * to be true.
     */
    final boolean isWithinDisplayWindow()
    {
        boolean flag = true;
        boolean flag1;
        SplashConfig conf = App.getAppComponents().getSplashConfig();
        long tt = System.currentTimeMillis() / 1000L;
        if (tt >= conf.startTime && tt < conf.endTime)
        {
            displayDuration = (long)(conf.displayTime * 1000F);
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        if (!flag1 || !readImageBounds())
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Decodes only the image header, without allocating pixels, to get the stored image's width
     * and height. It returns false when opening or reading the file throws, for example when no
     * image file exists.
     */
    private boolean readImageBounds()
    {
        FileInputStream fis = null;
        boolean flag = true;
        String imageId = App.getAppComponents().getSplashImageFile();
        try
        {
            fis = App.getInstance().openFileInput(imageId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            fis.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            flag = false;
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Picks a sample size from the side that will fit the container, decodes the image, and crops
     * it to the container's aspect ratio. For example, a 720x1280 container and a 1080x1600 image
     * take the else branch with sample round(1600/1280) = 1. The crop width is then
     * ceil(720*1600/1280) = 900 and x = 90, giving the centred 900x1600 strip. It returns false if
     * decoding or cropping throws.
     */
    final boolean decodeCroppedSplash()
    {
        boolean flag = true;
        Bitmap bitmap = null;
        String imageId = App.getAppComponents().getSplashImageFile();
        int viewWidth = containerWidth;
        int viewHeight = containerHeight;
        int srcWidth = imageWidth;
        int srcHeight = imageHeight;
        float viewRatio = (float)viewWidth / viewHeight;
        float imageRatio = (float)srcWidth / srcHeight;
        int sampleSize;
        if (viewRatio > imageRatio)
        {
            if (srcWidth > viewWidth)
            {
                sampleSize = Math.round((float)srcWidth / viewWidth);
            } else
            {
                sampleSize = 1;
            }
        } else
        if (srcHeight > viewHeight)
        {
            sampleSize = Math.round((float)srcHeight / viewHeight);
        } else
        {
            sampleSize = 1;
        }
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = App.getInstance().openFileInput(imageId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(fileinputstream, null, options);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropHeight;
            int x;
            int y;
            if (viewRatio > imageRatio)
            {
                // keep the bottom part of the image
                cropHeight = (int)Math.ceil(width / viewRatio);
                x = 0;
                y = height - cropHeight;
            } else
            {
                // keep the horizontal center of the image
                int cropWidth = (int)Math.ceil((float)(viewWidth * height) / viewHeight);
                x = (int)((width - cropWidth) / 2.0);
                y = 0;
                cropHeight = height;
                // Width is reused as the crop width, so createBitmap below takes cropWidth x
                // cropHeight starting at (x, 0).
                width = cropWidth;
            }
            if (bitmap != null)
            {
                splashBitmap = Bitmap.createBitmap(bitmap, x, y, width, cropHeight);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            flag = false;
        }
        finally
        {
            if (fileinputstream != null)
            {
                try
                {
                    fileinputstream.close();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
            }
            // createBitmap may hand back the source itself when nothing is cropped
            if (bitmap != null && bitmap != splashBitmap)
            {
                bitmap.recycle();
            }
        }
        return flag;
    }

    final void goToNextScreen()
    {
        // The pending timeout is removed first, so a tap or back press followed by the timer
        // cannot start the next screen twice.
        handler.removeCallbacks(timeoutRunnable);
        Intent intent;
        if (App.getAppComponents().isFirstLaunch())
        {
            // The first-launch flag is cleared as the guide is chosen, so the guide appears only
            // once.
            App.getAppComponents().clearFirstLaunch();
            intent = new Intent(this, GuideActivity.class);
        } else
        if (hasSelectedCity())
        {
            intent = new Intent(this, RootActivity.class);
        } else
        {
            intent = new Intent(this, ChooseCityActivity.class);
            // The city screen is opened with the selectedCityFirst extra set to true.
            intent.putExtra("selectedCityFirst", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * The result is true only when the stored city id is neither null nor empty.
     */
    static boolean hasSelectedCity()
    {
        return !TextUtils.isEmpty(App.getAppComponents().getCityId());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        Listener listener;
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        Logger2.debug("anrtest", (new StringBuilder("splash onCreate")).append((new Date()).toString()).toString());
        if ("mapi".equals("mapi"))
        {
            // The adapter is created once per activity instance and then reused as the request
            // listener.
            if (mapiService == null)
            {
                Listener listener1 = (Listener)BDApplication.instance().getService("mapi");
                mapiService = new MapiAdapter(this, listener1);
            }
            listener = (Listener)mapiService;
        } else
        {
            listener = (Listener)BDApplication.instance().getService("mapi");
        }
        // Both the offline lottery request and the splash ad request go through this manager and
        // listener.
        splashRequests = new SplashRequestManager(listener);
        // This early value is overwritten by SplashCheckThread before SplashNavigateRunnable reads
        // it.
        hasValidSplash = isWithinDisplayWindow();
        if (!offlineRequestInFlight)
        {
            offlineRequestInFlight = true;
            // The flag is set to true up front, and OfflineLotteryCallback may overwrite it when
            // the response carries data.
            App.getAppComponents().setOfflineLottery(true);
            splashRequests.requestOfflineLottery(new OfflineLotteryCallback(this), new OfflineRequestDoneCallback(this));
        }
        Intent intent = getIntent();
        pushParams = new AlipayAuth(intent);
        // With valid Alipay parameters, measureLayout runs only from SplashLaunchCallback, after
        // login succeeds or fails. Otherwise it runs at once.
        if (pushParams != null && pushParams.isValid())
        {
            AccountManager.getInstance().switchType(1);
            AccountManager.getInstance().loginWithAlipay(pushParams, new SplashLaunchCallback(this));
        } else
        {
            measureLayout();
        }
        HotCategoryIconCache.getInstance().preloadIcons(this);
    }

    @Override
    protected void onDestroy()
    {
        Logger2.debug("anrtest", (new StringBuilder("splash ondestroy")).append((new Date()).toGMTString()).toString());
        // The bitmap is recycled here because nothing uses it after the activity is destroyed. It
        // is set to null so it is not recycled twice.
        if (splashBitmap != null)
        {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Key code 4 is the back key. While the image shows, it skips to the next screen. Before
        // that, it is consumed and ignored, so the check cannot be cut short.
        if (i == 4)
        {
            if (splashShowing)
            {
                goToNextScreen();
                return true;
            } else
            {
                return true;
            }
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    @Override
    protected void onPause()
    {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
    }
}

/*
 * Sets up the application process. onCreate stores the instance and an AppPreferences in static
 * fields, picks the account domain and log level from the AppConfig environment, and initializes
 * accounts, networking, statistics, location and the map SDK before refreshing the "dnsr" service.
 * createServiceManager and createMappingLoader supply AppServiceProvider and PageRouterLoader to
 * the BDApplication base class. resolveIntent sends pages flagged with "_login" to the login route
 * when no user id is set. Device ID, model and channel are read lazily and cached in fields, and
 * onTerminate clears the statics and releases networking and map resources.
 */
package com.baidu.baidulife;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.AppPreferences;
import com.baidu.baidulife.common.PageRouterLoader;
import com.baidu.baidulife.common.net.NetworkUtil;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.mapapi.BMapManager;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiConfig;
import com.baidu.sapi2.social.config.Domain;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.app.ServiceManager;
import com.baidu.tuanlib.items.DebugConfig;
import com.baidu.tuanlib.loader.MappingLoader;
import com.baidu.tuanlib.service.listener.RefreshListener;
import com.baidu.tuanlib.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class App extends BDApplication
{
    /**
     * Set in onCreate and cleared in onTerminate, so getInstance returns null outside that span.
     */
    private static App instance;
    private static AppPreferences appComponents;

    /**
     * Created in onCreate and destroyed in onTerminate; the null check there covers a terminate
     * that runs without a prior create.
     */
    private BMapManager mapManager;

    /**
     * Lazily filled caches: null means not read yet, while an empty string means it was read and
     * had no value.
     */
    private String deviceId;
    private String model;
    private String channel;

    public static App getInstance()
    {
        return instance;
    }

    public static AppPreferences getAppComponents()
    {
        return appComponents;
    }

    @Override
    public final Intent resolveIntent(Intent intent)
    {
        Intent localIntent = super.resolveIntent(intent);
        // Pages that need a login are redirected to the login page while no user is signed in
        if (localIntent.getBooleanExtra("_login", false))
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
            {
                // The original request's data string travels in _destination, and the login intent
                // is resolved through the same super mapping as any other intent.
                Intent loginIntent = new Intent("android.intent.action.VIEW", Uri.parse("baidulife://login"));
                loginIntent.putExtra("_destination", localIntent.getDataString());
                localIntent = super.resolveIntent(loginIntent);
            }
        return localIntent;
    }

    @Override
    protected final ServiceManager createServiceManager()
    {
        return new AppServiceProvider(this, this);
    }

    @Override
    protected final MappingLoader createMappingLoader()
    {
        return new PageRouterLoader(this);
    }

    public final String getImei()
    {
        if (this.deviceId == null)
        {
            TelephonyManager localTelephonyManager = (TelephonyManager)getSystemService("phone");
            String str = localTelephonyManager.getDeviceId();
            // A null device ID is cached as an empty string, so the telephony service is queried
            // only once.
            if (str != null)
               this.deviceId = str;
            else
               this.deviceId = "";
        }
        return this.deviceId;
    }

    public final String getModel()
    {
        if (this.model == null)
        {
            try
            {
                // URL-encoding lets the model be placed in a query string; for example, a model of
                // "Nexus 5" is cached as "Nexus+5".
                this.model = URLEncoder.encode(Build.MODEL, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // Reached with null only if encoding threw; the empty string then stops later calls
            // from retrying.
            if (this.model == null)
                this.model = "";
        }
        return this.model;
    }

    public final String getChannel()
    {
        if (this.channel == null)
            try
            {
                // Only the first line of the asset named channel is used, and an empty asset
                // yields an empty string. If opening or reading throws IOException, the field
                // stays null, this call returns null and the next call tries again.
                InputStream inputStream = getAssets().open("channel");
                try
                {
                    BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = localBufferedReader.readLine();
                    if (line != null)
                        this.channel = line;
                    else
                        this.channel = "";
                }
                finally
                {
                    // Closing in finally releases the asset stream even when readLine throws.
                    inputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        return this.channel;
    }

    public void onCreate()
    {
        super.onCreate();
        // Set first, so both statics are available to every later step of onCreate.
        instance = this;
        appComponents = new AppPreferences(this);
        AppConfig.getInstance();
        // Log level 2 is set only when the environment is not ONLINE and debug is on; an ONLINE
        // build keeps the default level even in debug.
        if (com.baidu.baidulife.common.Environment.ONLINE != AppConfig.getInstance().getEnvironment() && AppConfig.getInstance().isDebug())
            LogUtil.level = 2;
        // RD and QA map to their own account domains; every other environment, ONLINE included,
        // uses DOMAIN_ONLINE.
        Domain localDomain;
        if (com.baidu.baidulife.common.Environment.RD == AppConfig.getInstance().getEnvironment())
            localDomain = Domain.DOMAIN_RD;
        else if (com.baidu.baidulife.common.Environment.QA == AppConfig.getInstance().getEnvironment())
            localDomain = Domain.DOMAIN_QA;
        else
            localDomain = Domain.DOMAIN_ONLINE;
        SapiConfig sapiconfig = new SapiConfig("tg", "YOUR_SAPI_APP_ID", "YOUR_SAPI_SIGN_KEY", localDomain);
        sapiconfig.setDevicePackageSign("12345");
        // The account manager receives the domain picked above, so this call must come after the
        // environment checks.
        BDAccountManager.getInstance().initial(getApplicationContext(), sapiconfig);
        NetworkUtil.init(getApplicationContext());
        // The first call to getChannel reads the asset here, and its cached result is reused
        // afterward.
        StatService.setAppChannel(this, getChannel(), true);
        StatService.setDebugOn(DebugConfig.isDebug());
        BaiduLocationHelper.getInstance();
        mapManager = new BMapManager(getApplicationContext());
        // MapGeneralListener ignores both map callbacks; the byte argument only selects its
        // package constructor.
        mapManager.init("YOUR_MAP_API_KEY", new MapGeneralListener((byte) 0));
        // Resolves the app's hosts ahead of use.
        ((RefreshListener) getService("dnsr")).onRefresh();
    }

    public void onTerminate()
    {
        // The nested finally blocks run each cleanup step even if an earlier one throws, and
        // super.onTerminate always runs last.
        try
        {
            try
            {
                try
                {
                    instance = null;
                    appComponents = null;
                }
                finally
                {
                    NetworkUtil.reset();
                }
            }
            finally
            {
                if (mapManager != null)
                    mapManager.destroy();
            }
        }
        finally
        {
            super.onTerminate();
        }
    }
}

/*
 * Typed accessors over the private "app" SharedPreferences file. Every setter writes with commit,
 * so the value is stored when the call returns. Getters supply a default when a key is absent.
 * Values written through put and read through get live under a "value_" key prefix, which keeps
 * them apart from the named keys.
 */
package com.baidu.baidulife.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.baidulife.map.LocationInfo;
import com.baidu.baidulife.splash.SplashConfig;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 应用的设置和状态，保存在SharedPreferences中
 */
public final class AppPreferences {
    /**
     * Opened once per instance, in private mode.
     */
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * Each call opens its own editor and commits a single key.
     */
    private void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Free-form storage: key "foo" is stored as "value_foo". Returns null when the key is absent.
     */
    public String get(String key) {
        return preferences.getString("value_" + key, null);
    }

    public void put(String key, String value) {
        putString("value_" + key, value);
    }

    public String getCityId() {
        return preferences.getString("city_id", null);
    }

    public void setCityId(String cityId) {
        putString("city_id", cityId);
    }

    public String getCityName() {
        return preferences.getString("city_name", null);
    }

    public void setCityName(String cityName) {
        putString("city_name", cityName);
    }

    /**
     * Stays true until clearFirstLaunch has run once.
     */
    public boolean isFirstLaunch() {
        return preferences.getBoolean("first_launch", true);
    }

    public void clearFirstLaunch() {
        putBoolean("first_launch", false);
    }

    /**
     * 首页的引导步骤是否都已看过
     */
    public boolean isGuideFinished() {
        // Bits 0 and 1 must both be set. Flags 3 or 7 give true, while 1 or 2 give false; higher
        // bits are ignored.
        return (getStepFlags() & 3) == 3;
    }

    public long getStepFlags() {
        return preferences.getLong("guide_steps", 0);
    }

    /**
     * Replaces the whole bit set, so callers must OR in new bits themselves, for example
     * setStepFlags(getStepFlags() | 2).
     */
    public void setStepFlags(long flags) {
        preferences.edit().putLong("guide_steps", flags).commit();
    }

    /**
     * Push stays on unless it has been explicitly disabled.
     */
    public boolean isPushEnabled() {
        return preferences.getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        putBoolean("push_enabled", enabled);
    }

    /**
     * 推送服务绑定的用户id，作为本机向服务器登记的did
     */
    public String getDeviceId() {
        // Returns an empty string, not null, until setPushUserId has saved an id.
        return preferences.getString("push_user_id", "");
    }

    public void setPushUserId(String userId) {
        putString("push_user_id", userId);
    }

    /**
     * 本机安装的唯一标识，第一次取时生成
     */
    public synchronized String getCuid() {
        // The first call generates a UUID, strips its dashes to leave 32 hex characters, and
        // stores it; later calls reuse that value. The method is synchronized so two threads
        // cannot generate and store different values.
        String cuid = preferences.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "");
            putString("cuid", cuid);
        }
        return cuid;
    }

    /**
     * 移动网络下不加载图片
     */
    public boolean isNoPictureMode() {
        return preferences.getBoolean("no_picture", false);
    }

    public void setNoPictureMode(boolean noPicture) {
        putBoolean("no_picture", noPicture);
    }

    /**
     * Stays true until markNoPictureTipShown runs, so the tip is shown once.
     */
    public boolean shouldShowNoPictureTip() {
        return preferences.getBoolean("no_picture_tip", true);
    }

    public void markNoPictureTipShown() {
        putBoolean("no_picture_tip", false);
    }

    public boolean shouldShowLoginShareTip() {
        return preferences.getBoolean("login_share_tip", true);
    }

    public void onLoginShareTipShown() {
        putBoolean("login_share_tip", false);
    }

    /**
     * 正在进行的第三方登录方式，见LoginActivity.SOCIALTYPE_*
     */
    public int getSocialType() {
        // Returns 0 when no type has been stored.
        return preferences.getInt("social_type", 0);
    }

    public void setSocialType(int type) {
        preferences.edit().putInt("social_type", type).commit();
    }

    /**
     * 记下上次登录成功的第三方方式
     */
    public void onSocialLoginSuccess(int type) {
        // Stored under its own key, so social_type is left unchanged.
        preferences.edit().putInt("social_login_type", type).commit();
    }

    public boolean isLocationDeferred() {
        return preferences.getBoolean("location_deferred", false);
    }

    public void clearLocationDeferred() {
        putBoolean("location_deferred", false);
    }

    /**
     * A null location marks the stored location invalid but keeps the previous coordinates and
     * address. All keys are written together in one commit.
     */
    public void updateLocation(BDLocation location) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("location_valid", location != null);
        if (location != null) {
            // Coordinates are stored as strings and parsed back by getLocationInfo.
            editor.putString("location_lat", String.valueOf(location.getLatitude()));
            editor.putString("location_lng", String.valueOf(location.getLongitude()));
            editor.putString("location_address", location.getAddrStr());
            editor.putString("location_city", location.getCity());
        }
        editor.commit();
    }

    public LocationInfo getLocationInfo() {
        LocationInfo info = new LocationInfo();
        info.valid = preferences.getBoolean("location_valid", false);
        // A missing coordinate reads as "0" and parses to 0.0, so callers should check valid
        // before using it.
        info.latitude = Double.parseDouble(preferences.getString("location_lat", "0"));
        info.longitude = Double.parseDouble(preferences.getString("location_lng", "0"));
        info.address = preferences.getString("location_address", null);
        info.title = preferences.getString("location_city", null);
        return info;
    }

    /**
     * Fields missing from storage come back as null inside a UserAccount that is itself never
     * null.
     */
    public UserAccount getUserAccount() {
        return new UserAccount(preferences.getString("user_id", null), preferences.getString("user_session", null),
                preferences.getString("user_name", null), preferences.getString("user_display_name", null));
    }

    public void setUserAccount(UserAccount account) {
        // account must not be null. All four fields are written in one commit.
        preferences.edit().putString("user_id", account.userId).putString("user_session", account.session)
                .putString("user_name", account.userName).putString("user_display_name", account.displayName)
                .commit();
    }

    public void setLastLoginName(String name) {
        putString("last_login_name", name);
    }

    public void setUserLevel(int level) {
        preferences.edit().putInt("user_level", level).commit();
    }

    public void setUserStatus(int status) {
        preferences.edit().putInt("user_status", status).commit();
    }

    public String getBindPhone() {
        return preferences.getString("bind_phone", null);
    }

    public void setBindPhone(String phone) {
        putString("bind_phone", phone);
    }

    public String getPromptedVersion() {
        return preferences.getString("prompted_version", "");
    }

    public void setPromptedVersion(String version) {
        putString("prompted_version", version);
    }

    public String getPromptTime() {
        // Returns the string "0" when no time has been saved.
        return preferences.getString("prompt_time", "0");
    }

    public void setPromptTime(String time) {
        putString("prompt_time", time);
    }

    /**
     * 没有保存过时为默认的配置
     */
    public SplashConfig getSplashConfig() {
        String json = preferences.getString("splash_config", null);
        // When nothing is stored, a default SplashConfig is returned; otherwise Gson rebuilds the
        // saved JSON.
        return json == null ? new SplashConfig() : new Gson().fromJson(json, SplashConfig.class);
    }

    public void setSplashConfig(SplashConfig config) {
        // Passing null stores null, which SharedPreferences treats as removing the key.
        // getSplashConfig then returns the default.
        putString("splash_config", config == null ? null : new Gson().toJson(config));
    }

    public String getSplashImageFile() {
        return preferences.getString("splash_image_file", null);
    }

    public void setSplashImageFile(String file) {
        putString("splash_image_file", file);
    }

    public String getSplashImageId() {
        return preferences.getString("splash_image_id", null);
    }

    public void setSplashImageId(String id) {
        putString("splash_image_id", id);
    }

    /**
     * 启动时服务器告知的抽奖游戏状态
     */
    public boolean isOfflineLottery() {
        return preferences.getBoolean("offline_lottery", false);
    }

    public void setOfflineLottery(boolean offline) {
        putBoolean("offline_lottery", offline);
    }

    public String getLastGameDate() {
        // Returns an empty string until a date has been saved.
        return preferences.getString("last_game_date", "");
    }

    public void setLastGameDate(String date) {
        putString("last_game_date", date);
    }

    public boolean isMineNotifierDisabled() {
        return preferences.getBoolean("mine_notifier_disabled", false);
    }

    public String getMineNotifierDate() {
        return preferences.getString("mine_notifier_date", null);
    }

    public void setMineNotifierDate(String date) {
        putString("mine_notifier_date", date);
    }

    public int getFilterConfigVersion() {
        // Returns 0 when no filter config version has been stored. The version is kept apart from
        // its JSON.
        return preferences.getInt("filter_config_version", 0);
    }

    public void setFilterConfigVersion(int version) {
        preferences.edit().putInt("filter_config_version", version).commit();
    }

    public String getFilterConfigJson() {
        return preferences.getString("filter_config_json", null);
    }

    public void setFilterConfigJson(String json) {
        putString("filter_config_json", json);
    }

    public String getCachedHotCatgLogoUrlsJson() {
        return preferences.getString("hot_category_logos", null);
    }

    public void cacheLogoUrls(String json) {
        putString("hot_category_logos", json);
    }
}

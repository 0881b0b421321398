/*
 * Holds the filter sections shown per category and a remembered selection for each, built from a
 * CatalogSettings object cached as JSON in the app components. The constructor reads the cached
 * JSON and version. With no JSON, it falls back to one built-in section of two checkboxes under
 * the "default" key. applyConfig replaces the sections with fresh settings, recomputes the
 * selections and writes the JSON and version back to the cache. getGroup falls back to the default
 * key for unknown categories. Selections go in and out as copies, so callers never share the
 * internal map.
 */
package com.baidu.baidulife.view.popup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.catalog.CatalogSettings;
import com.baidu.baidulife.common.net.IntegerTypeAdapter;
import com.baidu.baidulife.common.net.LongTypeAdapter;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 生成筛选列表数据
 * */

public final class CompoundFilterConfig {

    private static final String KEY_NON_CATEGORY = "default";
    private static final String KEY_GNEW = "groupon_new";
    private static final String KEY_GRSV = "groupon_reservation";
    private static final int FILTER_TYPE_CHECKBOX = 1;

    /**
     * Maps category key to FilterSelection. rebuildDefaults seeds it from each section's preset
     * indices, and putSelection overwrites it per category.
     */
    private Map defaultSelections;
    private int configVersion;
    /**
     * Maps category key to FilterSection; buildGroups puts the "default" key in both of its
     * branches.
     */
    private Map groups;
    private String savedJson;

    /**
     * 初始化。加载已缓存的配置，无缓存时使用默认配置
     */
    public CompoundFilterConfig() {
        // Read at construction and updated by applyConfig; getConfigVersion returns it.
        configVersion = App.getAppComponents().getFilterConfigVersion();
        // A null or empty cached string means nothing has been saved yet, and the built-in section
        // is used instead.
        savedJson = App.getAppComponents().getFilterConfigJson();
        CatalogSettings savedSettings;
        if (savedJson != null && savedJson.length() != 0) {
            IntegerTypeAdapter intAdapter = new IntegerTypeAdapter();
            LongTypeAdapter longAdapter = new LongTypeAdapter();
            // The custom int and long adapters are registered for both primitive and boxed types;
            // applyConfig serializes with the same set, so the cached JSON is read back under the
            // same rules.
            savedSettings = new GsonBuilder().registerTypeAdapter(int.class, intAdapter)
                    .registerTypeAdapter(Integer.class, intAdapter).registerTypeAdapter(long.class, longAdapter)
                    .registerTypeAdapter(Long.class, longAdapter).create()
                    .fromJson(savedJson, CatalogSettings.class);
        } else {
            savedSettings = null;
        }
        groups = buildGroups(savedSettings);
        rebuildDefaults();
    }

    /**
     * 记录默认值
     */
    private void rebuildDefaults() {
        defaultSelections = new HashMap();
        for (String key : (Set<String>) groups.keySet()) {
            FilterSection group = (FilterSection) groups.get(key);
            defaultSelections.put(key, group.buildSelection());
        }
    }

    /**
     * 由配置数据生成分组数据，无数据时使用默认配置
     * 
     * @param settings 原始数据
     * @return 树形结构筛选集合
     */
    private static Map buildGroups(CatalogSettings settings) {
        Map mapper = new HashMap();
        if (settings != null) {
            // With settings, three sections are registered: the default one, plus the eating and
            // hotel sections keyed by their own catg values, with titles taken from string
            // resources.
            mapper.put(KEY_NON_CATEGORY, settings.default_config.toFilterModel());
            FilterSection foodGroup = settings.eating.toFilterModel();

            foodGroup.title = App.getInstance().getResources()
                    .getString(R.string.popup_compound_filter_title_food);
            mapper.put(settings.eating.catg, foodGroup);
            FilterSection hotelGroup = settings.hotel.toFilterModel();
            hotelGroup.title = App.getInstance().getResources()
                    .getString(R.string.popup_compound_filter_title_hotel);
            mapper.put(settings.hotel.catg, hotelGroup);
        } else {
            // Built-in fallback: an untitled section with the new-store and reservation
            // checkboxes, both preset to option 0. The null title makes CompoundFilterContent hide
            // its title area.
            FilterSection group = new FilterSection();
            group.title = null;
            group.items = new FilterItem[2];

            group.items[0] = createNewFilter();
            group.items[1] = createReservationFilter();
            mapper.put(KEY_NON_CATEGORY, group);
        }

        return mapper;

    }

    /*
     * 应用新配置，并将其json及版本号缓存
     * @param settings
     */
    protected final void applyConfig(CatalogSettings settings) {
        if (settings != null) {
            groups = buildGroups(settings);
            // Rebuilding discards any selections stored earlier through putSelection.
            rebuildDefaults();

            IntegerTypeAdapter intAdapter = new IntegerTypeAdapter();
            LongTypeAdapter longAdapter = new LongTypeAdapter();
            String json = new GsonBuilder().registerTypeAdapter(int.class, intAdapter)
                    .registerTypeAdapter(Integer.class, intAdapter).registerTypeAdapter(long.class, longAdapter)
                    .registerTypeAdapter(Long.class, longAdapter).create().toJson(settings);
            App.getAppComponents().setFilterConfigJson(json);
            configVersion = (int) settings.config_version;
            App.getAppComponents().setFilterConfigVersion(configVersion);
        }
    }

    /**
     * 保存指定分类的选择
     * @param catgId 分类
     * @param savedSelection 选择
     */
    public final void putSelection(String catgId, FilterSelection savedSelection) {
        if (catgId != null) {
            // Stores a copy, so later edits to the caller's object do not reach this map; a null
            // selection is stored as an empty one by the copy constructor.
            defaultSelections.put(catgId, new FilterSelection(savedSelection));
        }
    }

    /**
     * 获取当前配置版本
     * @return 版本号
     */
    public final int getConfigVersion() {
        return configVersion;
    }

    /**
     * 根据分类id获取分组
     * @param catgId 服务类别
     * @return 分组
     */
    public final FilterSection getGroup(String catgId) {
        catgId = resolveKey(catgId);
        return (FilterSection) groups.get(catgId);
    }

    /**
     * 过滤分类信息，缺省处理
     * @param catgId 传入类别
     * @return 处理后类别
     */
    public final String resolveKey(String catgId) {
        // For example, a null id or one with no section both resolve to "default".
        return (catgId == null || !groups.containsKey(catgId)) ? KEY_NON_CATEGORY
                : catgId;
    }

    /**
     * 获取跨会话记忆部分
     * @param categoryId
     * @return
     */
    public final FilterSelection getSelection(String categoryId) {
        FilterSelection selection = null;
        // Unlike getGroup, there is no fallback to the default key: a null or unknown category
        // returns null. A found selection is returned as a copy.
        if (categoryId != null && defaultSelections.containsKey(categoryId)) {
            selection = new FilterSelection((FilterSelection) defaultSelections.get(categoryId));
        }
        return selection;
    }

    /**
     * 创建新店筛选目录配置
     * @return
     */
    public static FilterItem createNewFilter() {
        FilterItem newer = new FilterItem();
        newer.type = FILTER_TYPE_CHECKBOX;
        newer.title = App.getInstance().getResources()
                .getString(R.string.popup_compound_filter_check1);
        newer.key = KEY_GNEW;
        newer.selectedIndex = 0;
        // Each option has the same label and value, "0" or "1", so the preset index 0 yields the
        // value "0".
        newer.options = new FilterOption[2];
        for (int i = 0; i < 2; ++i) {
            newer.options[i] = new FilterOption();
            newer.options[i].label = String.valueOf(i);
            newer.options[i].value = String.valueOf(i);
        }
        return newer;
    }

    /**
     * 创建可预定筛选目录配置
     * @return
     */
    public static FilterItem createReservationFilter() {
        FilterItem reservation = new FilterItem();
        reservation.type = FILTER_TYPE_CHECKBOX;
        reservation.title = App.getInstance().getResources()
                .getString(R.string.popup_compound_filter_check2);
        reservation.key = KEY_GRSV;
        reservation.selectedIndex = 0;
        reservation.options = new FilterOption[2];
        for (int i = 0; i < 2; ++i) {
            reservation.options[i] = new FilterOption();
            reservation.options[i].label = String.valueOf(i);
            // Values run opposite to the labels: index 0 has value "1" and index 1 has value "0".
            // The preset index 0 therefore yields "1", and checking the box yields "0".
            reservation.options[i].value = String.valueOf(1 - i);
        }
        return reservation;
    }

    /**
     * 字符串有效性判断，用于复用
     * @param source 字符串
     * @return true字符串有效
     */
    public static boolean isNonEmpty(String source) {
        // The literal text "null" counts as empty, like null and "": "null" returns false, while "
        // " returns true.
        return source != null && source.length() != 0 && !source.equals("null");
    }
}

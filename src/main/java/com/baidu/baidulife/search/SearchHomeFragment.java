/*
 * Shows the search home screen. createView inflates the layout, wires the business-area and
 * category buttons, and sends a GET for the city's hot-search recommendations. onRequestFinish
 * fills the hot words through layoutHotWords, up to five business-area buttons and six category
 * buttons, and tags each button with its District or SearchCatalog so onClick can open a
 * GrouponSearchFragment or a BusinessAreaFragment. A ShakeDetector created in initContent starts
 * in onResume and is stopped on pause, stop, destroy and on navigation clicks; a shake posts
 * message 2 to handler13. The listener classes in this package read and write this fragment's
 * package-private fields directly.
 */
package com.baidu.baidulife.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.city.BusinessAreaFragment;
import com.baidu.baidulife.city.District;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.OnShakeListener;
import com.baidu.baidulife.common.ShakeDetector;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.AutoWrapLayout;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public final class SearchHomeFragment extends ImageLoaderFragment implements
        View.OnClickListener, OnShakeListener, Tagged {

    private EditText searchInput;

    private ScrollView scrollParent;

    private View searchBar;

    /**
     * The hot-search request in flight. createView aborts an older one before replacing it, and
     * onDestroy and SearchCancelListener abort it.
     */
    RequestSpec request;

    // 热门词条数据
    public String[] hotBrands;

    private Animation animation = null;

    // 热门商圈数据
    private District[] hotDistricts;

    private ImageView errorTip;

    // 热门品类数据
    private SearchCatalog[] hotCategories;

    /**
     * Receives message 1 after each hot-word layout pass and message 2 on a shake; it is created
     * in createView before the request is sent.
     */
    SearchHomeHandler handler13;

    /**
     * Views for the hot words now on screen. Rebuilt on every layoutHotWords call.
     */
    private Vector hotWordViews = new Vector();

    /**
     * Largest height the hot-word wrap layout has reported. HotWordLayoutListener only ever raises
     * it.
     */
    int hotWordMaxHeight = 0;

    private boolean initialLoad = true;

    RelativeLayout hotWordLayout;
    
    /**
     * layoutHotWords starts adding words at this layout's last tag, so the layout's state decides
     * which page of words is shown.
     */
    AutoWrapLayout hotWordWrapLayout;
    
    // shake event
    ShakeDetector shakeListener;

    /**
     * onShake posts nothing while this is true.
     */
    boolean shakeSent = false;

    /**
     * Cleared when the search box opens the input screen and set back to true in initContent.
     */
    boolean searchHomeVisible = true;
    
    /**
     * Every use in this package checks it for null before calling cancel.
     */
    Vibrator vibrator;

    /**
     * Reported with each hot-word click stat; layoutHotWords resets it to 1 or adds one.
     */
    int hotWordPageIndex = 1;

    private View hotBusinessAreaFrame;

    private Button hotBusinessArea1Button;

    private Button hotBusinessArea2Button;

    private Button hotBusinessArea3Button;

    private Button hotBusinessArea4Button;

    private Button hotBusinessArea5Button;

    private Button moreHotBusinessAreaButton;

    private View hotCategoryFrame;

    private Button hotCategory1Button;

    private Button hotCategory2Button;

    private Button hotCategory3Button;

    private Button hotCategory4Button;

    private Button hotCategory5Button;

    private Button hotCategory6Button;

    @Override
    public final void onPause() {
        // The catch swallows any failure, including a detector that is still null, so
        // super.onPause is always reached.
        try {
            shakeListener.stop();
        } catch (Exception e) {
        }
        super.onPause();
    }

    // lays out the hot words, starting at the wrap layout's current index
    final void layoutHotWords() {
        // The section stays hidden during the rebuild, and it stays gone when there are no words.
        hotWordLayout.setVisibility(View.GONE);
        hotWordWrapLayout.removeAllViews();
        // The view list is cleared along with the layout, so it only holds the views shown now.
        hotWordViews.removeAllElements();
        if (hotBrands == null || hotBrands.length <= 0) {
            return;
        }
        hotWordWrapLayout.setMaxTag(hotBrands.length);
        Random random = new Random();
        Logger2.log("SearchHomeFragment", "getFirstChildIndex" + hotWordWrapLayout.getLastTag());
        // A last tag of 0 means the words start from the first entry, which is page 1; any other
        // start counts as the next page. Example: passes starting at 0, then 7, then 12 give pages
        // 1, 2, 3, and a later pass from 0 resets to 1.
        if (hotWordWrapLayout.getLastTag() == 0) {
            hotWordPageIndex = 1;
        } else {
            hotWordPageIndex += 1;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.search_home_hotkey_padding);
        for (int i = hotWordWrapLayout.getLastTag(); i < hotBrands.length; ++i) {
            // Blank entries get no view but keep their index, so the tags still match hotBrands
            // positions.
            if (DataUtils.isEmptyOrNull(hotBrands[i])) {
                continue;
            }
            TextView textView = new TextView(App.getInstance());
            // The tag is the word's index in hotBrands, the same numbering as getLastTag, from
            // which the loop starts.
            textView.setTag(i);
            textView.setTextSize(14);
            textView.setText(hotBrands[i]);
            textView.setPadding(padding, padding, padding, padding);
            // Each word gets one of five color schemes at random; nextInt(5) returns 0 to 4, so
            // the default branch does not run.
            switch (random.nextInt(5)) {
                case 0:
                    textView.setTextColor(getResources().getColorStateList(R.color.search_hotkey_color_0));
                    textView.setBackgroundColor(getResources().getColor(R.color.search_hotkey_back_0));
                    break;
                case 1:
                    textView.setTextColor(getResources().getColorStateList(R.color.search_hotkey_color_1));
                    textView.setBackgroundColor(getResources().getColor(R.color.search_hotkey_back_1));
                    break;
                case 2:
                    textView.setTextColor(getResources().getColorStateList(R.color.search_hotkey_color_2));
                    textView.setBackgroundColor(getResources().getColor(R.color.search_hotkey_back_2));
                    break;
                case 3:
                    textView.setTextColor(getResources().getColorStateList(
                            R.color.search_hotkey_color_3));
                    textView.setBackgroundColor(getResources().getColor(R.color.search_hotkey_back_3));
                    break;
                case 4:
                    textView.setTextColor(getResources().getColorStateList(
                            R.color.search_hotkey_color_4));
                    textView.setBackgroundColor(getResources().getColor(R.color.search_hotkey_back_4));
                    break;
                default:
                    break;
            }
            // Each view gets its own listener, which reads the word back from the view's text.
            textView.setOnClickListener(new HotWordClickListener(this));
            hotWordViews.add(textView);
            hotWordWrapLayout.addView(textView);
        }
        // Set after all views are added; its refresh callback posts message 1 and updates
        // hotWordMaxHeight.
        hotWordWrapLayout.setLayoutListener(new HotWordLayoutListener(this));
        hotWordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View fragmentView = inflater.inflate(R.layout.activity_search_home, container, false);

        // Created before the request below, whose callbacks lay out hot words that post to this
        // handler.
        handler13 = new SearchHomeHandler(this);
        hotWordLayout = (RelativeLayout) fragmentView.findViewById(R.id.rlHotWord);
        hotWordLayout.setVisibility(View.GONE);

        hotBusinessAreaFrame = fragmentView.findViewById(R.id.hot_business_area_frame);
        // The business-area and category frames start hidden and are shown only when the response
        // holds enough entries.
        hotBusinessAreaFrame.setVisibility(View.GONE);
        ViewGroup hotBusinessAreas = (ViewGroup) fragmentView.findViewById(R.id.hot_business_areas);
        // The button layout is inflated and attached into its container before the lookups below,
        // because findViewById on fragmentView only finds attached views.
        inflater.inflate(R.layout.fragment_hot_business_areas_8, hotBusinessAreas);
        hotBusinessArea1Button = (Button) fragmentView.findViewById(R.id.hotBusinessArea1);
        // Every button here routes to this fragment's onClick, which switches on the view id.
        hotBusinessArea1Button.setOnClickListener(this);
        hotBusinessArea2Button = (Button) fragmentView.findViewById(R.id.hotBusinessArea2);
        hotBusinessArea2Button.setOnClickListener(this);
        hotBusinessArea3Button = (Button) fragmentView.findViewById(R.id.hotBusinessArea3);
        hotBusinessArea3Button.setOnClickListener(this);
        hotBusinessArea4Button = (Button) fragmentView.findViewById(R.id.hotBusinessArea4);
        hotBusinessArea4Button.setOnClickListener(this);
        hotBusinessArea5Button = (Button) fragmentView.findViewById(R.id.hotBusinessArea5);
        hotBusinessArea5Button.setOnClickListener(this);
        moreHotBusinessAreaButton = (Button) fragmentView.findViewById(R.id.moreHotBusinessArea);
        moreHotBusinessAreaButton.setOnClickListener(this);

        hotCategoryFrame = fragmentView.findViewById(R.id.hot_category_frame);
        hotCategoryFrame.setVisibility(View.GONE);
        ViewGroup hotCategories = (ViewGroup) fragmentView.findViewById(R.id.hot_categories);
        inflater.inflate(R.layout.fragment_hot_categories, hotCategories, true);
        hotCategory1Button = (Button) fragmentView.findViewById(R.id.hotCategory1);
        hotCategory1Button.setOnClickListener(this);
        hotCategory2Button = (Button) fragmentView.findViewById(R.id.hotCategory2);
        hotCategory2Button.setOnClickListener(this);
        hotCategory3Button = (Button) fragmentView.findViewById(R.id.hotCategory3);
        hotCategory3Button.setOnClickListener(this);
        hotCategory4Button = (Button) fragmentView.findViewById(R.id.hotCategory4);
        hotCategory4Button.setOnClickListener(this);
        hotCategory5Button = (Button) fragmentView.findViewById(R.id.hotCategory5);
        hotCategory5Button.setOnClickListener(this);
        hotCategory6Button = (Button) fragmentView.findViewById(R.id.hotCategory6);
        hotCategory6Button.setOnClickListener(this);

        errorTip = (ImageView) fragmentView.findViewById(R.id.error_tip);
        scrollParent = (ScrollView) fragmentView.findViewById(R.id.svParent);
        scrollParent.setVisibility(View.GONE);
        hotWordWrapLayout = (AutoWrapLayout) fragmentView.findViewById(R.id.awHotWord);

        // A request left from an earlier createView is aborted before a new one replaces it.
        if (request != null) {
            getMapiService().abort(request, this, true);
        }

        // The content is shown and the error image hidden before the request; a failed or rejected
        // response swaps both back.
        scrollParent.setVisibility(View.VISIBLE);
        errorTip.setVisibility(View.GONE);

        // The URL is the promo host, then the recommend path, then the current city id; for
        // example, a city id of 131 ends the URL with indexrecommend_new?cityid=131.
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.getInstance().getPromoUrl());
        builder.append("/promov1/search/indexrecommend_new?");
        builder.append("cityid=").append(App.getAppComponents().getCityId());
        // The response is parsed as HotSearchResponse, and this fragment, passed to exec, receives
        // the start, finish and failure callbacks.
        request = RequestBuilder.buildGet(builder.toString(), Priority.DISABLED,
                HotSearchResponse.class);
        getMapiService().exec(request, this);
        return fragmentView;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.search);
    }

    @Override
    protected final void initContent() {
        super.initContent();
        // A new detector is made on each call with this fragment as its listener; onResume starts
        // it.
        shakeListener = new ShakeDetector();
        shakeListener.addListener(this);

        vibrator = (Vibrator) App.getInstance().getSystemService("vibrator");
        searchHomeVisible = true;
    }

    @Override
    public final void onShake() {
        // A message is posted only when no shake has been sent yet and detection is running, so a
        // shake reported after stop is dropped.
        if (!shakeSent && shakeListener.isRunning()) {
            Message message = new Message();
            message.what = 2;
            handler13.sendMessage(message);
        }
    }

    @Override
    public final TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        View searchBarView = getInflater().inflate(R.layout.search_bar, null);
        builder.setTitleView(searchBarView);
        searchInput = (EditText) searchBarView.findViewById(R.id.edit_text_input);
        // The input cannot take focus, so a tap goes to SearchBoxClickListener and opens the input
        // screen instead of editing here.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(new SearchBoxClickListener(this));
        searchBar = searchBarView.findViewById(R.id.searchBar);
        builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener2(this));
        // Resource 0 with no listener leaves the right side without a working button.
        builder.setRightButton(0, null);
        return builder.build();
    }

    @Override
    public final void onClick(final View button) {
        // There is no null check here, so this requires initContent to have run before any button
        // click.
        shakeListener.stop();
        if(vibrator != null){
        	vibrator.cancel();
        }
        // A business-area button without a District tag does not break; it falls through into the
        // more-areas case below.
        switch (button.getId()) {
            // business area buttons
            case R.id.hotBusinessArea1:
            case R.id.hotBusinessArea2:
            case R.id.hotBusinessArea3:
            case R.id.hotBusinessArea4:
            case R.id.hotBusinessArea5: {
                Object tag = button.getTag();
                if (tag != null && tag instanceof District) {
                    // 选择热点商圈
                    District district = (District) tag;
                    Bundle arguments = new Bundle();
                    // The district id comes from the District tag that onRequestFinish set on the
                    // button.
                    arguments.putString("ARG_DISTRICT", district.districtid);
                    replaceFragment(new GrouponSearchFragment(), R.id.frame_root, true, arguments);
                    Context context = App.getInstance();
                    String baseId = context.getString(R.string.stat_id_search_detail);
                    String category = context.getString(R.string.stat_category_search);
                    String baseExt = context.getString(R.string.stat_ext_search_detail);
                    Map<String, String> exts1 = new HashMap<String, String>();
                    exts1.put("CityName", App.getAppComponents().getCityName());
                    exts1.put("DistrictName", district.districtname);
                    StatHelper.sendStat(baseId, category, baseExt, exts1);
                    break;
                }
            }
            case R.id.moreHotBusinessArea: {
                // 选择更多商圈
                Bundle arguments = new Bundle();
                // This reads hotDistricts[0], so the array must hold at least one entry when this
                // case runs.
                arguments.putString("DISTRICT_ID", hotDistricts[0].districtid);
                replaceFragment(new BusinessAreaFragment(), R.id.frame_root, true, arguments);
                Context context = App.getInstance();
                String baseId = context.getString(R.string.stat_id_search_detail);
                String category = context.getString(R.string.stat_category_search);
                String baseExt = context.getString(R.string.stat_ext_search_detail);
                Map<String, String> exts1 = new HashMap<String, String>();
                exts1.put("CityName", App.getAppComponents().getCityName());
                exts1.put("DistrictName", (String) button.getTag());
                StatHelper.sendStat(baseId, category, baseExt, exts1);
                StatHelper.sendStat(baseId, category, baseExt, null);
                break;
            }

            // category buttons
            case R.id.hotCategory1:
            case R.id.hotCategory2:
            case R.id.hotCategory3:
            case R.id.hotCategory4:
            case R.id.hotCategory5:
            case R.id.hotCategory6: {
                Bundle arguments = new Bundle();
                Object tag = button.getTag();
                if (tag != null && tag instanceof SearchCatalog) {
                    SearchCatalog catalog = (SearchCatalog) tag;
                    // Type "0" marks a first-level category; any other type, including null, is
                    // sent as a second-level category.
                    if ("0".equals(catalog.type)) {
                        // 一级类别
                        arguments.putString("ARG_FIRST_CATEGORY",
                                catalog.catalogid);
                    } else {
                        // 二级类别
                        arguments.putString("ARG_SECOND_CATEGORY",
                                catalog.catalogid);
                    }
                    replaceFragment(new GrouponSearchFragment(), R.id.frame_root, true, arguments);
                    Context context = App.getInstance();
                    String baseId = context.getString(R.string.stat_id_search_detail);
                    String category = context.getString(R.string.stat_category_search);
                    String baseExt = context.getString(R.string.stat_ext_search_detail);
                    Map<String, String> exts1 = new HashMap<String, String>();
                    exts1.put("CityName", App.getAppComponents().getCityName());
                    exts1.put("CatalogName", catalog.catalogname);
                    StatHelper.sendStat(baseId, category, baseExt, exts1);
                }
                // A category button without a SearchCatalog tag only stops shake detection and
                // vibration.
                break;
            }

        }
    }

    @Override
    public final void onDestroy() {
        // The detector is stopped and unregistered so it no longer calls onShake on this fragment.
        if (shakeListener != null) {
            shakeListener.stop();
            shakeListener.removeListener(this);
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (request != null) {
            getMapiService().abort(request, this, true);
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestFailed(Request request, Response response) {
        dismissLoading();
        // A failure replaces the content with the error image.
        errorTip.setVisibility(View.VISIBLE);
        scrollParent.setVisibility(View.GONE);
    }

    @Override
    public final void onRequestFinish(Request request, Response response) {
        ApiResponse tuanResponse = (ApiResponse) response;
        dismissLoading();

        // A result of another type, or a nonzero errno below, shows the error image as a failed
        // request does.
        if (!(tuanResponse.getResult() instanceof HotSearchResponse)) {
            errorTip.setVisibility(View.VISIBLE);
            scrollParent.setVisibility(View.GONE);
            return;
        }
        HotSearchResponse responseData = (HotSearchResponse) tuanResponse.getResult();
        if (responseData.errno != 0) {
            errorTip.setVisibility(View.VISIBLE);
            scrollParent.setVisibility(View.GONE);
            return;
        }

        // searchBar is set in getTitleBarParam, which must have run before this callback.
        searchBar.setVisibility(View.VISIBLE);

        // hot words
        hotBrands = responseData.hotbrand;
        // hotBrands is assigned before layoutHotWords because that method reads it.
        layoutHotWords();
        // hot districts
        hotDistricts = responseData.tuanhotdistrict;
        // The area frame becomes visible only when at least five districts arrive. For example,
        // with 3 districts, buttons 1 to 3 get text and tags but the frame stays gone; entries
        // past the fifth are ignored.
        hotBusinessAreaFrame.setVisibility(View.GONE);
        if (hotDistricts != null && hotDistricts.length != 0) {
            if (hotDistricts.length > 0) {
                District district = hotDistricts[0];
                hotBusinessArea1Button.setText(district.districtname);
                hotBusinessArea1Button.setTag(district);
            }
            if (hotDistricts.length > 1) {
                District district = hotDistricts[1];
                hotBusinessArea2Button.setText(district.districtname);
                hotBusinessArea2Button.setTag(district);
            }
            if (hotDistricts.length > 2) {
                District district = hotDistricts[2];
                hotBusinessArea3Button.setText(district.districtname);
                hotBusinessArea3Button.setTag(district);
            }
            if (hotDistricts.length > 3) {
                District district = hotDistricts[3];
                hotBusinessArea4Button.setText(district.districtname);
                hotBusinessArea4Button.setTag(district);
            }
            if (hotDistricts.length > 4) {
                District district = hotDistricts[4];
                hotBusinessArea5Button.setText(district.districtname);
                hotBusinessArea5Button.setTag(district);
                hotBusinessAreaFrame.setVisibility(View.VISIBLE);
            }
        }
        // hot categories
        hotCategories = responseData.tuanhotcat;
        // Categories follow the same rule: the frame shows only with six or more entries, and
        // entries past the sixth are ignored.
        hotCategoryFrame.setVisibility(View.GONE);
        if (hotCategories != null && hotCategories.length != 0) {
            if (hotCategories.length > 0) {
                SearchCatalog catalog = hotCategories[0];
                hotCategory1Button.setText(catalog.catalogname);
                hotCategory1Button.setTag(catalog);
            }
            if (hotCategories.length > 1) {
                SearchCatalog catalog = hotCategories[1];
                hotCategory2Button.setText(catalog.catalogname);
                hotCategory2Button.setTag(catalog);
            }
            if (hotCategories.length > 2) {
                SearchCatalog catalog = hotCategories[2];
                hotCategory3Button.setText(catalog.catalogname);
                hotCategory3Button.setTag(catalog);
            }
            if (hotCategories.length > 3) {
                SearchCatalog catalog = hotCategories[3];
                hotCategory4Button.setText(catalog.catalogname);
                hotCategory4Button.setTag(catalog);
            }
            if (hotCategories.length > 4) {
                SearchCatalog catalog = hotCategories[4];
                hotCategory5Button.setText(catalog.catalogname);
                hotCategory5Button.setTag(catalog);
            }
            if (hotCategories.length > 5) {
                SearchCatalog catalog = hotCategories[5];
                hotCategory6Button.setText(catalog.catalogname);
                hotCategory6Button.setTag(catalog);
                hotCategoryFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onRequestProgress(Request request, int progress, int total) {
    }

    @Override
    public final void onRequestStart(Request request) {
        // Cancelling this loading dialog aborts the request and goes back through
        // SearchCancelListener.
        showLoading(new SearchCancelListener(this));
    }

    @Override
    public final void onResume() {
        try {
            // A detector that fails to start, for example on a phone without a shake sensor, is
            // only logged, and the fragment resumes without shake detection.
            shakeListener.start();
        } catch (Exception e) {
            Logger2.log("SearchHomeFragment", "-----the phone has no sensor for shake---");
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        try {
            shakeListener.stop();
        } catch (Exception e) {
        }
        super.onStop();
    }

}

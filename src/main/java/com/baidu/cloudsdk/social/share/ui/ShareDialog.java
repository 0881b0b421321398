/*
 * Builds a full-screen, portrait-only dialog, entirely in code, where the user edits share text,
 * chooses whether to keep an attached image and location, and picks one or more media types before
 * sending. The constructor lays out a title bar with cancel and share buttons, a text page, and a
 * platform list. The text page holds the editor, a remaining-count badge, and optional image and
 * location previews. The count badge's text is the shared state: calculateRemaining computes it,
 * updateLimit rewrites it when the checked platforms change the limit, and onClick parses it back
 * to decide whether sending is allowed. On share, the edited ShareContent and the checked media
 * types go to the HomeFragment executor. Static accessors take a dialog argument and hand out its
 * private views and helpers.
 */
package com.baidu.cloudsdk.social.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloudsdk.ResultListener;
import com.baidu.cloudsdk.common.image.ImageManager;
import com.baidu.cloudsdk.display.DisplayUtils;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.core.SocialAccount;
import com.baidu.cloudsdk.social.core.SocialAccountManager;
import com.baidu.cloudsdk.social.oauth.SocialOAuthConfig;
import com.baidu.cloudsdk.social.share.HomeFragment;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShareConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CheckableImageView;
import unnamed.ContentGestureListener;
import unnamed.ContentTextWatcher;
import unnamed.ContentTouchListener;
import unnamed.CountTextWatcher;
import unnamed.LocationView;
import unnamed.ShareMediaAdapter;
import unnamed.ShareMediaItem;

/**
 * 分享内容编辑弹窗
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Tag
     */
    private static final String TAG = ShareDialog.class.getSimpleName();

    /**
     * 最大分享长度
     */
    private int maxTextLength = 140;

    /**
     * 内容输入框
     */
    private EditText contentEditText;

    /**
     * 字数统计
     */
    private TextView countView;

    /**
     * 位置预览
     */
    private LocationView locationView;

    /**
     * 图片预览
     */
    CheckableImageView imagePreview;

    /**
     * 输入框监听器
     */
    private TextWatcher textWatcher = new ContentTextWatcher(this);

    /**
     * 关闭
     */
    private Button cancelButton;

    /**
     * 分享
     */
    private Button shareButton;

    /**
     * 平台列表
     */
    private List<ShareMediaItem> shareItems;

    /**
     * 平台列表适配器
     */
    private ShareMediaAdapter adapter;

    /**
     * 平台
     */
    private MediaType defaultPlatform;

    /**
     * 分享内容
     */
    private ShareContent content;

    /**
     * 分享执行者
     */
    private HomeFragment shareExecutor;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 回调
     */
    private ResultListener callback;

    /**
     * 输入法管理器
     */
    private InputMethodManager inputMethodManager;

    /**
     * 手势识别
     */
    private GestureDetector gestureDetector;

    /**
     * 分享资源
     */
    private SocialShareConfig shareResources;

    /**
     * Oauth帮助类
     */
    private SocialOAuthConfig oauthHelper;

    /**
     * 标题栏高度
     */
    private static int titleBarHeight = 90;

    /**
     * 分享预览弹窗
     *
     * @param context           上下文
     * @param shareContent      分享内容
     * @param shareMediaTypeStr 分享媒体类型
     * @param shareExecutor     分享执行者
     * @param callback          回调
     */
    public ShareDialog(Context context, ShareContent shareContent, String shareMediaTypeStr,
                       HomeFragment shareExecutor, ResultListener callback) {
        // The light theme without a title bar makes the custom title bar built below the only
        // header.
        super(context, android.R.style.Theme_Light_NoTitleBar);

        // 仅支持竖屏显示
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The context was cast to Activity just above, so any other Context type fails with
        // ClassCastException before reaching here.
        this.context = context;
        this.shareResources = SocialShareConfig.getInstance(context);
        this.oauthHelper = SocialOAuthConfig.getInstance(context);
        this.content = shareContent;
        // buildPlatformList compares each supported media type against this value, and only the
        // matching item starts checked.
        defaultPlatform = MediaType.fromString(shareMediaTypeStr);
        this.shareExecutor = shareExecutor;
        this.callback = callback;
        // Kept for getInputMethodManager; this class itself never calls it.
        this.inputMethodManager = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // 背景
        RelativeLayout shareDialog = new RelativeLayout(context);
        // FILL_PARENT in both directions lets the grey background cover the whole dialog.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        shareDialog.setLayoutParams(layoutParams);
        shareDialog.setBackgroundColor(Color.parseColor("#f6f6f6"));

        // 标题栏
        RelativeLayout.LayoutParams layoutParamsTitleBar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(context, titleBarHeight));
        // The title bar is titleBarHeight (90) dip tall, converted to pixels with dip2px.
        RelativeLayout title = new RelativeLayout(this.context);
        title.setBackgroundDrawable(DisplayUtils
                .getDrawable(this.context, oauthHelper.getDrawableName("titlebar_background")));
        title.setGravity(Gravity.CENTER);

        // Ids are hand-assigned (1, 2, 4, 5, 6, 8, 9) because RelativeLayout rules refer to
        // siblings by id; the text page's BELOW rule points at this 1, so ids must stay distinct.
        int titlebarId = 1;
        title.setId(titlebarId);

        // 关闭按钮
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(this.context, 122), DisplayUtils.dip2px(this.context, 64));
        // The cancel button sits at the left edge, vertically centred, with a 34 dip margin.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = DisplayUtils.dip2px(this.context, 34);

        cancelButton = new Button(this.context);
        cancelButton.setGravity(Gravity.CENTER);

        int cancelId = 2;
        cancelButton.setId(cancelId);

        // 按钮背景
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable cancelDrawable = DisplayUtils
                .getDrawable(this.context, shareResources.getDrawableName("button_cancel"));
        Drawable buttonClickMask = DisplayUtils
                .getDrawable(this.context, shareResources.getDrawableName("button_click_mask"));
        // The click mask is layered on top of the button image, so a pressed button shows the
        // image with the mask drawn over it.
        Drawable[] drawables = new Drawable[]{cancelDrawable, buttonClickMask};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        int[] statePressedSet = new int[]{android.R.attr.state_pressed};
        int[] statNoneSet = new int[]{};
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added first or it would never show.
        stateListDrawable.addState(statePressedSet, layerDrawable);
        stateListDrawable.addState(statNoneSet, cancelDrawable);
        cancelButton.setBackgroundDrawable(stateListDrawable);
        cancelButton.setText(shareResources.getString("cancel_button_text"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        cancelButton.setTextColor(Color.parseColor("#323232"));
        cancelButton.setShadowLayer(1f, 0f, 1f, Color.parseColor("#ffffff"));
        cancelButton.setFocusable(true);
        cancelButton.setFocusableInTouchMode(true);

        title.addView(cancelButton, lp);
        // Both buttons share this dialog as their listener; onClick tells them apart by comparing
        // the view.
        cancelButton.setOnClickListener(this);

        // 标题
        RelativeLayout.LayoutParams lpToptitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title text is centred in the bar, between the two buttons.
        lpToptitle.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView topTitle = new TextView(this.context);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        topTitle.setTextColor(Color.parseColor("#323232"));
        topTitle.setShadowLayer(1f, 0f, 1f, Color.parseColor("#ffffff"));
        topTitle.setText(shareResources.getString("sharecontent"));

        title.addView(topTitle, lpToptitle);

        // 发送按钮
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(this.context, 122), DisplayUtils.dip2px(this.context, 64));
        // The share button mirrors the cancel button on the right side, with the same 122x64 dip
        // size and 34 dip margin.
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, titlebarId);
        lps.addRule(RelativeLayout.CENTER_VERTICAL);
        lps.rightMargin = DisplayUtils.dip2px(this.context, 34);

        shareButton = new Button(this.context);
        shareButton.setGravity(Gravity.CENTER);

        StateListDrawable stateListDrawable2 = new StateListDrawable();
        Drawable shareMediaDefaultDrawable = DisplayUtils.getDrawable(this.context,
                shareResources.getDrawableName("button_share"));
        // The same press mask as the cancel button is layered over the share image, with the
        // pressed state again added before the empty fallback.
        Drawable[] drawables2 = new Drawable[]{shareMediaDefaultDrawable, buttonClickMask};
        LayerDrawable layerDrawable2 = new LayerDrawable(drawables2);
        stateListDrawable2.addState(statePressedSet, layerDrawable2);
        stateListDrawable2.addState(statNoneSet, shareMediaDefaultDrawable);
        shareButton.setBackgroundDrawable(stateListDrawable2);
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        shareButton.setTextColor(Color.parseColor("#323232"));
        shareButton.setShadowLayer(1f, 0f, 1f, Color.parseColor("#ffffff"));
        shareButton.setText(SocialShareConfig.getInstance(this.context).getString("share"));

        int shareId = 4;
        shareButton.setId(shareId);

        title.addView(shareButton, lps);
        shareButton.setOnClickListener(this);

        // The title bar is added with its 90 dip height parameters.
        shareDialog.addView(title, layoutParamsTitleBar);

        // 输入页面
        RelativeLayout.LayoutParams lpTextPageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(this.context, 296));
        // The text page sits below the title bar (id 1), is 296 dip tall, and has 34 dip side
        // margins and a 24 dip top margin.
        lpTextPageParams.addRule(RelativeLayout.BELOW, titlebarId);
        int margin = DisplayUtils.dip2px(this.context, 34);
        int margintop = DisplayUtils.dip2px(context, 24);
        lpTextPageParams.setMargins(margin, margintop, margin, 0);

        // 内容区
        RelativeLayout layoutOfTextPage = new RelativeLayout(this.context);

        int layoutOfTextPageId = 8;

        // Id 8 is what the platform area's BELOW rule uses to stack under this page.
        layoutOfTextPage.setId(layoutOfTextPageId);
        layoutOfTextPage.setBackgroundDrawable(DisplayUtils
                .getDrawable(this.context, shareResources.getDrawableName("input_background")));

        // 字数统计
        countView = new TextView(this.context);
        // This watcher receives the dialog and watches the count badge's own text, not the editor.
        countView.addTextChangedListener(new CountTextWatcher(this));
        // The badge is a white rounded rectangle with a 1 px light grey stroke.
        GradientDrawable countViewDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE,
                Color.WHITE});
        countViewDrawable.setShape(GradientDrawable.RECTANGLE);
        countViewDrawable.setStroke(1, Color.parseColor("#e6e6e6"));
        countViewDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));
        float roundRadius = DisplayUtils.dip2px(this.context, 20);
        // setCornerRadii takes eight values, an x/y pair for each of the four corners, so this
        // gives every corner the same 20 dip radius.
        countViewDrawable.setCornerRadii(new float[]{roundRadius, roundRadius,
                roundRadius, roundRadius, roundRadius, roundRadius, roundRadius,
                roundRadius});
        countView.setBackgroundDrawable(countViewDrawable);
        countView.setTextColor(Color.parseColor("#a9a9a9"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        countView.setPadding(0, 0, 0, 0);
        countView.setGravity(Gravity.CENTER);

        // The badge is 74x38 dip, pinned to the bottom-right of the text page.
        RelativeLayout.LayoutParams lpcountView = new RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(this.context, 74), DisplayUtils.dip2px(this.context, 38));
        lpcountView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpcountView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpcountView.bottomMargin = DisplayUtils.dip2px(this.context, 8);
        lpcountView.rightMargin = DisplayUtils.dip2px(this.context, 18);

        layoutOfTextPage.addView(countView, lpcountView);

        // 输入框，位于图片预览（id 9）左侧
        RelativeLayout.LayoutParams lpEditText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(this.context, 250));
        lpEditText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Id 9 is the image preview's id. When no preview is added, no sibling has that id,
        // RelativeLayout ignores the rule, and the editor spans the full width.
        lpEditText.addRule(RelativeLayout.LEFT_OF, 9);

        contentEditText = new EditText(this.context);
        contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentEditText.setTextColor(Color.parseColor("#333333"));
        contentEditText.setGravity(Gravity.TOP);
        // The editor starts with the text from ShareContent.
        contentEditText.setText(content.getContent());

        int contentEditTextId = 5;
        contentEditText.setId(contentEditTextId);
        contentEditText.setBackgroundDrawable(null);
        // The watcher is attached after setText, so filling in the initial text does not fire it.
        contentEditText.addTextChangedListener(textWatcher);
        // Places the cursor after the last character of the initial text.
        contentEditText.setSelection(contentEditText.length());

        // 编辑框
        gestureDetector = new GestureDetector(new ContentGestureListener(this));
        contentEditText.setOnTouchListener(new ContentTouchListener(this));
        layoutOfTextPage.addView(contentEditText, lpEditText);
        // 更新字数
        countView.setText(String.valueOf(calculateRemaining(content.getContent())));

        // 如果存在图片
        if (hasImage()) {
            // 图片预览
            imagePreview = new CheckableImageView(this.context);
            // onClick reads the preview's checked state to decide whether the image is kept.
            imagePreview.setClickable(true);

            int imageView = 9;
            // This id 9 is the target of the editor's LEFT_OF rule, so the editor is laid out to
            // the left of the preview.
            imagePreview.setId(imageView);
            imagePreview.setPadding(3, 3, 5, 5);
            imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
            // 有路径则加载图片，否则直接显示bitmap
            if (content.getImageUri() != null) {
                // A URI takes precedence over raw bitmap data. Loading is asynchronous:
                // ShareDialogImageCallback shows and checks the bitmap, or hides the preview when
                // loading yields null.
                ImageManager.getInstance().loadImage(this.context, content.getImageUri(),
                        new ShareDialogImageCallback(this));
            } else if (content.getImageData() != null) {
                // An in-memory bitmap is shown at once and checked, so the image is kept by
                // default.
                imagePreview.setImageBitmap(content.getImageData());
                imagePreview.setChecked(true);
            }

            // The preview is 126x156 dip, pinned to the top-right corner with 18 dip right and 20
            // dip top margins.
            RelativeLayout.LayoutParams imagePreviewLayout = new RelativeLayout.LayoutParams(
                    DisplayUtils.dip2px(this.context, 126), DisplayUtils.dip2px(this.context, 156));
            imagePreviewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imagePreviewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imagePreviewLayout.rightMargin = DisplayUtils.dip2px(this.context, 18);
            imagePreviewLayout.topMargin = DisplayUtils.dip2px(this.context, 20);
            layoutOfTextPage.addView(imagePreview, imagePreviewLayout);
        }

        // 如果包含位置信息
        if (content.isShowLocation()) {
            // 位置预览
            locationView = new LocationView(this.context);

            // The default background matches the count badge: white, 1 px light grey stroke, 20
            // dip corners.
            GradientDrawable locationDefaultDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE,
                    Color.WHITE});
            locationDefaultDrawable.setShape(GradientDrawable.RECTANGLE);
            locationDefaultDrawable.setStroke(1, Color.parseColor("#e6e6e6"));
            locationDefaultDrawable.setGradientRadius((float) (60 * Math
                    .sqrt(2)));
            locationDefaultDrawable.setCornerRadii(new float[]{roundRadius,
                    roundRadius, roundRadius, roundRadius, roundRadius,
                    roundRadius, roundRadius, roundRadius});

            // This light grey layer is drawn over the white base when the view is pressed.
            GradientDrawable locationClickMask = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.LTGRAY, Color.LTGRAY});
            locationClickMask.setGradientRadius((float) (60 * Math.sqrt(2)));
            locationClickMask.setCornerRadii(new float[]{roundRadius,
                    roundRadius, roundRadius, roundRadius, roundRadius,
                    roundRadius, roundRadius, roundRadius});
            Drawable[] drawables3 = new Drawable[]{locationDefaultDrawable,
                    locationClickMask};

            StateListDrawable stateListDrawable3 = new StateListDrawable();

            LayerDrawable locationDefalutDrawable2 = new LayerDrawable(
                    drawables3);

            int[] enabledSet = new int[]{android.R.attr.state_enabled};
            int[] states = new int[]{};
            // The order is pressed, then enabled, then the empty catch-all, because the first
            // match wins.
            stateListDrawable3.addState(statePressedSet, locationDefalutDrawable2);
            stateListDrawable3.addState(enabledSet, locationDefaultDrawable);
            stateListDrawable3.addState(states, locationDefaultDrawable);
            // The location starts checked, so it is shared unless the user unchecks it.
            locationView.setChecked(true);
            locationView.setBackgroundDrawable(stateListDrawable3);
            // The location shown comes from ShareContent; onClick copies it back from the view
            // only while the view is checked.
            locationView.setLocation(content.getLocation());
            locationView.setClickable(true);

            // At 38 dip tall with an 8 dip bottom margin, the location view lines up with the
            // count badge at the opposite corner.
            RelativeLayout.LayoutParams locationPreviewLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(this.context, 38));
            locationPreviewLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            locationPreviewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            locationPreviewLayout.bottomMargin = DisplayUtils.dip2px(this.context, 8);
            locationPreviewLayout.leftMargin = DisplayUtils.dip2px(this.context, 18);
            layoutOfTextPage.addView(locationView, locationPreviewLayout);
        }

        shareDialog.addView(layoutOfTextPage, lpTextPageParams);

        // 平台区
        RelativeLayout layoutOfPlatformPage = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams lpPublicPageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The platform area stacks below the text page (id 8), with a 40 dip top gap and the same
        // 34 dip side margins.
        lpPublicPageParams.addRule(RelativeLayout.BELOW, layoutOfTextPageId);
        lpPublicPageParams.setMargins(margin, DisplayUtils.dip2px(this.context, 40), margin, 0);

        layoutOfPlatformPage.setLayoutParams(lpPublicPageParams);

        // This call fills shareItems and adapter, which updateLimit and onClick later iterate.
        ListView platformList = buildPlatformList();

        AbsListView.LayoutParams lpList = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        platformList.setLayoutParams(lpList);

        layoutOfPlatformPage.addView(platformList);

        // addView is called without parameters, so the RelativeLayout params set on
        // layoutOfPlatformPage above carry its BELOW rule and margins.
        shareDialog.addView(layoutOfPlatformPage);

        // The whole tree becomes the dialog's content.
        setContentView(shareDialog);
    }

    /**
     * 计算剩余字数
     *
     * @param shareDialog 外部实例
     * @param temp        正文
     * @return long 剩余字数，每个字符计为1
     */
    public static long calculateRemaining(ShareDialog shareDialog, CharSequence temp) {
        // Delegates to the private method, so the result uses this dialog's current maxTextLength.
        return shareDialog.calculateRemaining(temp);
    }

    /**
     * 构建平台列表
     *
     * @return ListView 平台列表
     */
    private ListView buildPlatformList() {
        ListView shareListView = new ListView(this.context);
        int shareListViewId = 6;
        shareListView.setId(shareListViewId);
        shareListView.setBackgroundDrawable(DisplayUtils.getDrawable(this.context,
                shareResources.getDrawableName("listview_background")));
        // A transparent cache colour hint keeps the list from painting a solid colour over its
        // background drawable while scrolling.
        shareListView.setCacheColorHint(Color.TRANSPARENT);
        // The list is not focusable.
        shareListView.setFocusable(false);
        shareListView.setDivider(null);
        // Items follow the order of the configured supported media types.
        List<MediaType> platforms = SocialShareConfig.getInstance(this.context).getSupportedMediaTypes();

        this.shareItems = new ArrayList<ShareMediaItem>();

        for (MediaType sharePlatform : platforms) {
            ShareMediaItem item = null;
            // Each of the five named cases builds an item that is checked only when it equals
            // defaultPlatform. Any other supported type leaves item null and gets no row.
            switch (sharePlatform) {
                case SINAWEIBO:
                    item = new ShareMediaItem(this.context, sharePlatform);
                    item.checked = defaultPlatform
                            .equals(sharePlatform);
                    break;
                case QQWEIBO:
                    item = new ShareMediaItem(this.context, sharePlatform);
                    item.checked = defaultPlatform
                            .equals(sharePlatform);
                    break;
                case RENREN:
                    item = new ShareMediaItem(this.context, sharePlatform);
                    item.checked = defaultPlatform
                            .equals(sharePlatform);
                    break;
                case KAIXIN:
                    item = new ShareMediaItem(this.context, sharePlatform);
                    item.checked = defaultPlatform
                            .equals(sharePlatform);
                    break;
                case QZONE:
                    item = new ShareMediaItem(this.context, sharePlatform);
                    item.checked = defaultPlatform
                            .equals(sharePlatform);
                    break;
                default:
                    break;
            }
            if (item != null) {
                // The stored account is looked up by the media type's string form. The row is
                // marked bound only when an account exists and has not expired; a missing or
                // expired account leaves it unbound.
                SocialAccount bdSocialAccount = SocialAccountManager.getInstance(this.context)
                        .getAccount(sharePlatform.toString());
                if (bdSocialAccount != null && !bdSocialAccount.isExpired()) {
                    item.setBound(true);
                }
                shareItems.add(item);
            }
        }
        // The adapter receives this dialog alongside the item list.
        adapter = new ShareMediaAdapter(this.context, shareItems, this);
        shareListView.setAdapter(adapter);

        return shareListView;
    }

    /**
     * 判断内容中是否包含图片
     *
     * @return boolean 是否存在图片
     */
    private boolean hasImage() {
        // True when either image source is set. The constructor creates imagePreview exactly when
        // this holds, and onClick relies on the same test before reading it.
        return (content.getImageData() != null || content.getImageUri() != null);
    }

    /**
     * 对外提供接口获取分享执行者
     *
     * @return share 分享执行者
     */
    public final HomeFragment getShareExecutor() {
        return shareExecutor;
    }

    /**
     * 平台被focus或取消focus后，更新输入框字数限制
     *
     */
    public final void updateLimit() {
        // Gathers the text limit of every checked item so that the strictest one applies.
        List<Integer> limitList = new ArrayList<Integer>();
        for (int i = 0; i < shareItems.size(); i++) {
            if (shareItems.get(i).checked) {
                limitList.add(shareItems.get(i).getTextLimit());
            }
        }
        // With nothing checked, the limit and badge keep their previous values.
        if (!limitList.isEmpty()) {
            // The smallest checked limit wins. For example, checked items with limits 140 and 80
            // give 80, and a 100-character text then shows 80 - 100 = -20.
            int realMinLimit = Collections.min(limitList);
            // The badge is recomputed, and the tip shown, only when the limit actually changes, so
            // repeated calls with the same selection show no repeated toast.
            if (maxTextLength != realMinLimit) {
                maxTextLength = realMinLimit;
                countView.setText(String.valueOf(calculateRemaining(contentEditText.getText())));
                //qzone 字数限制提示
                if (realMinLimit == 80) {
                    String tips = SocialShareConfig.getInstance(context).getString("sharetipsformat");
                    // An empty format string suppresses the tip.
                    if (!TextUtils.isEmpty(tips)) {
                        // QZONE 名称
                        String title = oauthHelper.getString(MediaType.QZONE.toString());
                        int limit = 80;
                        // The format is filled with the display name looked up for MediaType.QZONE
                        // and the number 80.
                        String text = String.format(tips, title, limit);
                        Toast toast = new Toast(context);
                        // The toast is anchored to the top-right, offset 64 dip horizontally and
                        // 406 dip vertically.
                        toast.setGravity(Gravity.TOP | Gravity.RIGHT, DisplayUtils.dip2px(context, 64), DisplayUtils.dip2px(context, 406));
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dip2px(context, 312), ViewGroup.LayoutParams.WRAP_CONTENT));
                        Drawable drawable = DisplayUtils.getDrawable(context, SocialShareConfig.getInstance(context).getDrawableName("tips_background"));
                        linearLayout.setBackgroundDrawable(drawable);
                        linearLayout.setGravity(Gravity.CENTER);
                        TextView textView = new TextView(context);
                        textView.setSingleLine(true);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DisplayUtils.dip2px(context, 22), 0, DisplayUtils.dip2px(context, 22), 0);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        textView.setText(text);
                        textView.setPadding(0, 0, 0, 0);
                        linearLayout.addView(textView, layoutParams);
                        // A custom view replaces the default toast layout: single-line white 11
                        // dip text on a tips background, with 22 dip side margins.
                        toast.setView(linearLayout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * 监听关闭和开始分享事件
     *
     */
    @Override
    public void onClick(View v) {

        // Clicks are told apart by comparing against the two button instances.
        if (v.equals(cancelButton)) {
            dismiss();
        } else if (v.equals(shareButton)) {
            String remainingStr = countView.getText().toString();
            // If the badge text does not parse as an integer, remaining stays -1 and the share is
            // refused as too long.
            int remaining = -1;
            try {
                remaining = Integer.valueOf(remainingStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, "NumberFormatException");
                e.printStackTrace();
            }
            // 如果图片存在且用户设置了不显示
            if (hasImage() && !imagePreview.isChecked()) {
                content.clearImageData();
                content.setImageUri((Uri) null);
            }

            // 包含位置信息时，根据用户选择决定是否保留
            if (content.isShowLocation()) {
                // locationView exists here because the constructor created it under this same
                // isShowLocation() condition.
                if (locationView.isChecked()) {
                    content.setLocation(locationView.getLocation());
                } else {
                    content.setLocation((Location) null);
                }
            }

            // 字数在限制之内
            if (remaining >= 0) {
                // Only at this point does the edited text replace the content's text.
                content.setContent(contentEditText.getText().toString());
                List<MediaType> checked = new ArrayList<MediaType>();
                for (int i = 0; i < shareItems.size(); i++) {
                    ShareMediaItem mItem = shareItems.get(i);
                    if (mItem.checked) {
                        checked.add(mItem.mediaType);
                    }
                }
                // 单平台分享
                if (checked.size() == 1) {
                    this.shareExecutor.share(this.content, checked.get(0).toString(),
                            callback);
                    dismiss();
                } else if (checked.size() > 1) {
                    // 多平台分享
                    String[] activatedShareMedia = new String[checked.size()];
                    int j = 0;
                    for (MediaType sharePlatform : checked) {
                        activatedShareMedia[j++] = sharePlatform.toString();
                    }
                    this.shareExecutor.share(this.content, activatedShareMedia, callback);
                    dismiss();
                } else {
                    // 请选择分享媒体
                    Toast.makeText(this.context, shareResources.getString("please_select_sharemediatype"),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // 字数过多
                Toast.makeText(this.context, shareResources.getString("sharecount_exceed"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 根据当前字数限制计算剩余字数
     *
     * @param temp 正文
     * @return long 剩余字数
     */
    private long calculateRemaining(CharSequence temp) {
        // Every character adds 1, so length equals temp.length() in UTF-16 units, with no
        // weighting by character type.
        int length = 0;
        for (int i = 0; i < temp.length(); i++) {
            length += 1;
        }
        // The result goes negative when the text is too long. For example, a limit of 140 and 150
        // characters gives -10, which onClick rejects.
        long remaining = maxTextLength - Math.round(length);

        return remaining;
    }

    /**
     * 获取字数统计控件
     *
     * @param sd 外部实例
     * @return ｔextview
     */
    public static TextView getCountView(ShareDialog sd) {
        // Gives the badge to code that holds a dialog instance but not access to its private
        // members.
        return sd.countView;
    }

    /**
     * 获取内容输入框
     *
     * @param sd 外部实例
     * @return edittext
     */
    public static EditText getContentEditText(ShareDialog sd) {
        // Exposes the private editor in the same way.
        return sd.contentEditText;
    }

    /**
     * 获取输入法管理器
     *
     * @param sd 外部实例
     * @return inputmethodmanager
     */
    public static InputMethodManager getInputMethodManager(ShareDialog sd) {
        // Returns the manager fetched in the constructor.
        return sd.inputMethodManager;
    }

    /**
     * 获取log tag
     *
     * @return string
     */
    public static String getTag() {
        // Exposes the simple class name used as the log tag.
        return TAG;
    }

    /**
     * 获取手势识别器
     *
     * @param sd 外部实例
     * @return gesturedetector
     */
    public static GestureDetector getGestureDetector(ShareDialog sd) {
        // Returns the detector created in the constructor.
        return sd.gestureDetector;
    }

}

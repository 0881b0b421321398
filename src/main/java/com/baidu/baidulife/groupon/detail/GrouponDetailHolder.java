/*
 * Fills the top section of the group-buy detail page from a GroupDetailResult: cover image, brand
 * and title, favourite state, days left, buyer count, refund marks, discount text, valid dates and
 * merchant name. initViews looks up the views once and builds the image options, and bindContent
 * relies on both having run. bindContent returns false only when the result or its deal is null.
 * Each optional part has its own shown-or-hidden flag, and the time-and-site container is hidden
 * only when both of its rows are hidden. getCoverHeight reports the cover's measured height after
 * layout.
 */
package com.baidu.baidulife.groupon.detail;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FakeBitmapDisplayer;

import java.util.Calendar;

public final class GrouponDetailHolder extends GrouponSectionController {
    
    private ImageView coverImage;//头图
    private ImageView titleIcon;//标题左侧icon
    private TextView productName;
    private TextView productDesc;
    private ImageView favButton;
    private LinearLayout favourableLayout;
    private TextView favourableText;//优惠信息
    private TextView timerText;
    private TextView timerLabel;
    private TextView leftText;
    private TextView personCount;
    private View refundLayout;
    private ImageView leftCheckIcon;
    private TextView leftCheckText;
    private ImageView rightCheckIcon;
    private TextView rightCheckText;
    
    private View timeSiteParent;
    private View spendTimeParent;
    private View sourceSiteParent;
    private ImageView spendDivider;
    private TextView spendStartText;//启用时间
    private TextView spendEndText;//结束时间
    private TextView sourceSiteName;//商户地址

    /**
     * Built once in initViews and reused for every cover load. It caches in memory and on disc and
     * shows the loading drawable while a load runs or when the URI is empty.
     */
    private DisplayImageOptions options;
    
    public GrouponDetailHolder(GrouponDetailFragment2 owner, View container) {
        super(owner, container);
    }
    
    @Override
    protected final void initViews() {
        //获取头图、收藏按钮、标题以及剩余时间控件
        coverImage = (ImageView)findView(R.id.ivTitleBG);
        // This listener is only the initial handler; setFavClickListener swaps it out.
        favButton = (ImageView) findView(R.id.groupon_fav_btn);
        favButton.setOnClickListener(new FavClickListener(this));
        
        // The cover is decoded at the image view's size. The stub image covers both loading and
        // an empty URI.
        options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.icon_groupon_detail_loading_pic)
        .showImageForEmptyUri(R.drawable.icon_groupon_detail_loading_pic)
        .cacheInMemory()
        .cacheOnDisc()
        .displayer(new FakeBitmapDisplayer())
        .build();
        productName = (TextView)findView(R.id.txtProdectName);
        productDesc = (TextView)findView(R.id.txtProductDes);
        timerText = (TextView)findView(R.id.txtTimer);
        timerLabel = (TextView)findView(R.id.txtTimerLabel);
        leftText = (TextView) findView(R.id.txtLeft);
        personCount = (TextView)findView(R.id.txtPersonCount);
        refundLayout = findView(R.id.groupon_refund_layout);
        leftCheckIcon = (ImageView)findView(R.id.imgLeftCheckMark);
        leftCheckText = (TextView)findView(R.id.txtLeftCheckMark);
        rightCheckIcon = (ImageView)findView(R.id.imgRightCheckMark);
        rightCheckText = (TextView)findView(R.id.txtRightCheckMark);
        
        timeSiteParent = findView(R.id.llTimeAndSiteParent);
        spendTimeParent = findView(R.id.llSpendendtimeParent);
        sourceSiteParent = findView(R.id.llSourceSiteParent);
        spendStartText = (TextView)findView(R.id.txtSpendendStartTime);
        spendEndText = (TextView)findView(R.id.txtSpendendEndTime);
        sourceSiteName = (TextView)findView(R.id.txtSourceSiteName);
        spendDivider = (ImageView)findView(R.id.ivSpendendtimeDivider);
        
        titleIcon = (ImageView) findView(R.id.imgTitleIcon);
        // Hidden until bindContent decides from the deal's reservation flag.
        titleIcon.setVisibility(View.INVISIBLE);

        favourableLayout = (LinearLayout)findView(R.id.groupon_favourable_ll);
        favourableText = (TextView)findView(R.id.groupon_favourable_text);

    }
    
    public final void setFavClickListener(View.OnClickListener favClickListener2) {
        // Skips the call when it runs before initViews has found the button.
        if(null != favButton) {
            favButton.setOnClickListener(favClickListener2);
        }
    }

    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult data) {
        
        if (null == data || null == data.tuan) {
            return false;
        }
        
        GroupDeal deal = data.tuan;
        
        // Loads the cover through the owner's image loader with the options above.
        owner.getImageLoader().displayImage(deal.groupon_image, coverImage, options);
        
        //设置标题：Distinguish the goods whether can book
        if (data.tuan.groupon_reservation == 0) {
            // A zero reservation flag shows the icon with whatever background it already has. Any
            // other value keeps it hidden and sets its background to the reserve drawable.
            titleIcon.setVisibility(View.VISIBLE);
        } else {
            titleIcon.setVisibility(View.INVISIBLE);
            titleIcon.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_reserve_icon));
        }
        productName.setText(deal.groupon_brandtag);
        productDesc.setText(deal.groupon_title);
        
        //获取收藏状态:默认未收藏
        if ((GroupDetailResult) getData() != null && ((GroupDetailResult) getData()).hasCollect) {
            // The state comes from getData(), the result held by the base controller, not from the
            // data argument. A null result or a false hasCollect gives the empty icon.
            favButton.setImageResource(R.drawable.groupon_detail_fav_btn_full);
        } else {
            favButton.setImageResource(R.drawable.groupon_detail_fav_btn_empty);
        }
        
        //设置剩余时间、人群
        if (deal.groupon_end_day > 0) {
            // A positive day count shows "left", the number and the days label. For example, 5
            // shows as 5. A zero or negative count blanks the first two and shows the expired tip
            // instead.
            leftText.setText(App.getInstance().getString(R.string.left));
            timerText.setText(String.valueOf(deal.groupon_end_day));
            timerLabel.setText(App.getInstance().getString(R.string.groupon_detial_rest_days));
        } else {
            leftText.setText("");
            timerText.setText("");
            timerLabel.setText(App.getInstance().getString(R.string.groupon_detial_expired_tip));
        }
        if (DataUtils.isInteger(deal.groupon_num)) {
            // Shown only when DataUtils.isInteger accepts the string; otherwise the text is
            // cleared.
            personCount.setText(deal.groupon_num);
        } else {
            personCount.setText("");
        }
        
        //设置退款，true显示 false 隐藏
        boolean hasRefundInfo = false;
        if (deal != null && !TextUtils.isEmpty(deal.groupon_refund_expire)) {
            // Refund codes: "0" shows both marks unchecked with the not-supported text, "1" shows
            // the layout as it is, and "2", any other value or an empty string hides the layout.
            if ("0".equals(deal.groupon_refund_expire)) {
                // 0：随时退和过期退都显示不支持
                String refundText = App.getInstance().getResources().getString(R.string.order_detail_refund_not_support);
                leftCheckIcon.setImageResource(R.drawable.groupon_detial_uncheck);
                rightCheckIcon.setImageResource(R.drawable.groupon_detial_uncheck);
                DisplayMetrics metrics = App.getInstance().getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                // Screens 480 pixels wide or narrower drop both labels to 12sp.
                if (width <= 480) {
                    leftCheckText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    rightCheckText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }

                // Both format strings take the not-supported text as their argument.
                leftCheckText.setText(App.getInstance().getString(R.string.order_detail_refund_anytime, refundText));
                rightCheckText.setText(App.getInstance().getString(R.string.order_detail_refund_expire, refundText));
                hasRefundInfo = true;
                
            } else if ("1".equals(deal.groupon_refund_expire)) {
                hasRefundInfo = true;
            } else if ("2".equals(deal.groupon_refund_expire)) {
                hasRefundInfo = false;
            }
        }
        if (hasRefundInfo) {
            refundLayout.setVisibility(View.VISIBLE);
        } else {
            refundLayout.setVisibility(View.GONE);
        }
        
        //设置优惠信息
        String discountInfo = UiUtils.formatDiscounts(data);
        // An empty discount hides the layout. A non-empty one sets the text and shows the layout.
        if (!TextUtils.isEmpty(discountInfo)) {
            favourableText.setText(discountInfo);
            favourableLayout.setVisibility(View.VISIBLE);
        } else {
            favourableLayout.setVisibility(View.GONE);
        }
        
        boolean hasSpendTime = false;
        boolean hasSoureSite = false;
        
        //启用时间和结束时间
        if (deal.groupon_start > 0 && deal.groupon_spendendtime > 0) {
            // The valid-dates row needs both timestamps to be positive. They are in seconds and
            // are turned into milliseconds below.
            hasSpendTime = true;
        }
        if (hasSpendTime) {
            spendTimeParent.setVisibility(View.VISIBLE);
        } else {
            spendTimeParent.setVisibility(View.GONE);
        }
        if (hasSpendTime) {
            // 1000L keeps the multiplication in long arithmetic.
            Calendar c1 = DataUtils.calendarOf(deal.groupon_start * 1000L);
            Calendar c2 = DataUtils.calendarOf(deal.groupon_spendendtime * 1000L);
            // Calendar.MONTH starts at zero, hence the plus one. There is no zero padding, so
            // month index 2 prints as 3 and day 5 as 5.
            spendStartText.setText(c1.get(Calendar.YEAR) + "-" + (1 + c1.get(Calendar.MONTH)) + "-" + c1.get(Calendar.DAY_OF_MONTH));
            spendEndText.setText(c2.get(Calendar.YEAR) + "-" + (1 + c2.get(Calendar.MONTH)) + "-" + c2.get(Calendar.DAY_OF_MONTH));
        }
        
        //商户地址名称
        if (!DataUtils.isEmptyOrNull(deal.cn_name)) {
            // The merchant row is shown when DataUtils.isEmptyOrNull rejects cn_name. Otherwise
            // its text is cleared and the row hidden.
            hasSoureSite = true;
        }
        if (hasSoureSite) {
            sourceSiteName.setText(deal.cn_name);
            sourceSiteParent.setVisibility(View.VISIBLE);
        } else {
            sourceSiteName.setText("");
            sourceSiteParent.setVisibility(View.GONE);
        }
        
        // The divider and parent container go away only when both the dates row and the merchant
        // row are hidden.
        if (!hasSpendTime && !hasSoureSite) {
            spendDivider.setVisibility(View.GONE);
            timeSiteParent.setVisibility(View.GONE);
        } else {
            spendDivider.setVisibility(View.VISIBLE);
            timeSiteParent.setVisibility(View.VISIBLE);
        }

        // Always true once a deal is present; every optional part has already hidden itself if
        // empty.
        return true;
    }
    
    public final int getCoverHeight() {
        // Returns 0 until the cover view has been measured.
        return coverImage.getMeasuredHeight();
    }
    
}

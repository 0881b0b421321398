/*
 * Order submission page for a group-buying deal. It reads the deal from its arguments, binds the
 * quantity, price, phone and tips views, fetches the bound phone number and then a discount quote
 * for the current quantity. Quantity edits go through afterTextChanged: a plus or minus click is
 * quoted at once, while typing is quoted by a 500 ms debounced RefreshQuantityTask. Submitting
 * needs a login and a bound phone, after which PayRequestManager creates the order and
 * DiscountCallback routes the result to handlePayResult. onPayFinished makes the next resume close
 * the page.
 */
package com.baidu.baidulife.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.ImageInfo;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.pay.PayCompletionListener;
import com.baidu.baidulife.pay.PayFragment;
import com.baidu.mobstat.StatService;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 提交订单页面
 */
public final class OrderFragment extends ImageLoaderFragment implements TextWatcher, View.OnClickListener,
        PayCompletionListener, LoginShareDlgDismissListener, Tagged {

    private ImageView activeImage;
    private Button cutButton;
    private Button addButton;
    private Button submitButton;
    private WebView tipsWebView;
    /**
     * A single shared instance lets afterTextChanged cancel the pending delayed query with
     * removeCallbacks before posting a new one.
     */
    private Runnable quantityRunnable = new RefreshQuantityTask(this);
    // 数量变化后延迟请求优惠信息的毫秒数
    private static final long ACTIVITY_DELAYED = 500;
    /**
     * Quantity parsed from quantityEdit, starting at 1. It is 0 while the field is empty or not a
     * number.
     */
    private int quantity = 1;
    /**
     * Never null after loadArguments, which stores an empty string when the argument is missing;
     * it is sent with the order and with the submit statistic.
     */
    private String sourceTag;
    private TextView priceText;
    /**
     * Package-private so that TipAnimationTask can read its measured height.
     */
    TextView titleText;
    private TextView totalPriceText;
    /**
     * Package-private so that CancelRequestListener can restore the last accepted quantity.
     */
    EditText quantityEdit;
    /**
     * Deal being ordered, set in loadArguments; DiscountCallback reads its goods type.
     */
    GroupDeal groupon;

    private DisplayImageOptions imageOptions;

    // 屏幕宽度
    private int screenWidth;

    private LinearLayout bindPhoneEmptyArea;
    private TextView bindPhoneEmptyText;
    private RelativeLayout bindPhoneArea;
    private TextView phoneText;
    private Button vcodeButton;
    /**
     * Bound phone number. When it is empty, submitOrder opens the bind-phone page instead of
     * ordering, and the discount query sends an empty mobile parameter.
     */
    private String phone = "";

    /**
     * Created anew by each loadArguments call; it creates the order and cancels pay work on
     * detach.
     */
    PayRequestManager requestService;
    /**
     * The request callbacks compare against this reference by identity to tell the phone lookup
     * apart from discountRequest.
     */
    RequestSpec bindPhoneRequest;
    // 优惠查询请求
    RequestSpec discountRequest;
    // 所属活动bean
    private ImageInfo grouponActivity;
    // 活动的bean
    private SearchParams infoBean;

    LinearLayout contentLayout;
    private LinearLayout promoInfoArea;
    private TextView promoInfoText;
    private LinearLayout promoPriceArea;
    private TextView promoPriceText;

    private LinearLayout fullReturnArea;
    private TextView fullReturnText;
    private LinearLayout currentPriceArea;
    private TextView currentPriceText;

    /**
     * Reduction and voucher amounts from the last successful discount quote, in hundredths; a
     * value of 0 hides the matching row.
     */
    private int reductionAmount = 0;
    private int voucherAmount = 0;
    private String favourableText;
    // 记录上一次成功请求的有效数量
    int lastValidQuantity = 1;
    // 记录待查询的数量
    private int pendingQuantity = -1;

    // 支付完成后置为true，返回时关闭订单页
    private boolean needsRefresh;

    /**
     * Handler used for the quantity debounce and the deferred data-error exit; it is bound to the
     * looper of the thread that creates the fragment.
     */
    private final Handler handler = new Handler();

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order, container, false);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterTextChanged(final Editable s) {
        String count = s.toString();
        try {
            // An empty field, a non-number or a value too large for int gives 0, which disables
            // submit and the minus button below.
            quantity = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            quantity = 0;
        }
        // The total is the quantity times the unit price, so 3 at 12.5 formats 37.5. Without a
        // price string, or with a negative price, it shows 0.00.
        if (!TextUtils.isEmpty(groupon.groupon_price) && groupon.getPrice() >= 0) {
            totalPriceText.setText(DataUtils.formatFloat(quantity * groupon.getPrice()));
        } else {
            totalPriceText.setText("0.00");
        }
        // The plus and minus buttons keep the quantity within 1..9999: minus is off at 1 or below,
        // and plus is off at 9999 or above.
        if (quantity <= 1) {
            addButton.setEnabled(true);
            cutButton.setEnabled(false);
        } else if (quantity > 1 && quantity < 9999) {
            addButton.setEnabled(true);
            cutButton.setEnabled(true);
        } else {
            cutButton.setEnabled(true);
            addButton.setEnabled(false);
        }
        // Submit is enabled only for quantities 1 to 9999.
        if (quantity <= 0 || quantity > 9999) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

        // A quantity already quoted needs no new request. A value set by plus or minus matches
        // pendingQuantity and is quoted at once. A typed value clears pendingQuantity and reposts
        // the delayed task on each edit, so typing 1 then 12 within 500 ms sends a single query,
        // for 12.
        if (quantity != lastValidQuantity) {
            if (quantity == pendingQuantity) {
                pendingQuantity = -1;
                requestDiscount();
            } else {
                pendingQuantity = -1;
                handler.removeCallbacks(quantityRunnable);
                handler.postDelayed(quantityRunnable, ACTIVITY_DELAYED);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.submit_order);
    }

    /**
     * Loads the deal and binds the views after the base content hook has run.
     */
    @Override
    protected void initContent() {
        super.initContent();
        loadArguments();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {

    }

    @Override
    public void goBack() {
        // Closes the keyboard before leaving so that it is not left open over the next page.
        hideSoftInput(quantityEdit);
        super.goBack();
    }

    /**
     * 支付完成
     */
    @Override
    public void onPayFinished() {
        // The next onResume sees this flag and closes the page; the content stays hidden until
        // then.
        needsRefresh = true;
        getContent().setVisibility(View.INVISIBLE);
    }

    /**
     * 显示获取订单信息失败
     */
    private void showOrderFailDialog() {
        // getActivity returns null once the fragment is detached; in that case no dialog is shown.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(App.getInstance().getString(R.string.get_order_info_fail));
            builder.setPositiveButton(App.getInstance().getString(R.string.ok),
                    new DialogDismissClickListener(this));
            // The dialog cannot be cancelled, so the only way out is the OK button, which leaves
            // the page.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * 促销显示失败
     */
    private void showPromoError() {
        // When the field is watched, resetting the text runs afterTextChanged with the last
        // accepted quantity, so no further query follows.
        quantityEdit.setText(lastValidQuantity + "");
        showToast(getString(R.string.txt_promo_error_msg));
    }

    /**
     * 跳转到支付页面
     * 
     * @param response 下单结果
     */
    void startPayment(final PayResponse response) {
        // Hands the order's pay URL, order id and service to PayFragment, which replaces this page
        // in the root frame.
        PayFragment payFragment = new PayFragment();
        Bundle data = new Bundle();
        data.putString("payURL", response.payurl);
        data.putString("orderId", response.order_id);
        data.putString("service", response.service);
        data.putBoolean("shouldOpenOrderDetail", true);
        payFragment.setArguments(data);
        replaceFragment(payFragment, R.id.frame_root, true, null);
    }

    /**
     * 处理下单结果
     * 
     * @param response 下单结果
     */
    void handlePayResult(final PayResponse response) {
        // 抽奖类团购已参加过
        if (response.errno == 14004 && groupon.groupon_goodstype == 4) {
            showLotteryResult(true);
            return;
        }
        // 提交订单成功
        if (handleErrorCode(response.errno)) {
            // 错误码已处理
        } else if (response.errno == 0 && !TextUtils.isEmpty(response.order_id)) {
            // Success needs errno 0 and a non-empty order id. A goods type 4 deal then gets the
            // lottery dialog instead of payment, buy_tip 1 asks for confirmation first, and every
            // other case goes straight to PayFragment.
            if (groupon.groupon_goodstype == 4) {
                showLotteryResult(false);
            } else if (response.buy_tip == 1) {
                // 提示过期,让用户确认
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // One listener serves both buttons; only the positive button starts payment.
                    OrderConfirmClickListener listener = new OrderConfirmClickListener(
                            this, response);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(App.getInstance().getString(R.string.out_of_service_time));
                    builder.setPositiveButton(App.getInstance().getString(R.string.yes), listener);
                    builder.setNegativeButton(App.getInstance().getString(R.string.no), listener);
                    builder.show();
                }
            } else {
                startPayment(response);
            }
        } else {
            // Reached by any errno that handleErrorCode did not handle and that is not a usable
            // success, including errno 0 with no order id. An empty errmsg falls back to the
            // default text.
            showOrderError(response.errmsg);
        }
    }

    /**
     * 显示抽奖结果
     * 
     * @param hasJoined 是否已参加过
     */
    void showLotteryResult(final boolean hasJoined) {
        // Both buttons share one listener: positive opens the lottery list, and negative only
        // closes the dialog.
        LotteryDialogClickListener listener = new LotteryDialogClickListener(this);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(App.getInstance().getString(R.string.congratulation));
            if (hasJoined) {
                builder.setMessage(App.getInstance().getString(R.string.has_join_lottery));
            } else {
                builder.setMessage(App.getInstance().getString(R.string.lottery_succ));
            }
            builder.setPositiveButton(App.getInstance().getString(R.string.go_lottery_list), listener);
            builder.setNegativeButton(App.getInstance().getString(R.string.back), listener);
            builder.show();
        }
    }

    /**
     * 数据出错提示并且结束
     */
    private void showDataError() {
        // Posting defers the toast and goBack until the current call, such as initContent, has
        // returned.
        handler.post(new DataErrorTask(this));
    }

    /**
     * 从前一个页面获取数据
     */
    private void loadArguments() {
        Bundle data = getArguments();
        // Without arguments the page cannot build its views, so it shows the data error and
        // leaves.
        if (data == null) {
            showDataError();
            return;
        }
        Serializable grouponObject = data.getSerializable("groupOn");

        // The source tag is optional and is normalised to an empty string so that it can always be
        // put into the order query.
        sourceTag = (String) data.get(ParamKeys.sourceKey);
        if (TextUtils.isEmpty(sourceTag)) {
            sourceTag = "";
        }

        // Only a GroupDeal stored under groupOn lets the page build; anything else exits through
        // showDataError. The activity image info and the statistics bean are optional.
        if (grouponObject != null && grouponObject instanceof GroupDeal) {
            Serializable activiteObject = data.getSerializable("grouponActivity");
            if (activiteObject != null && activiteObject instanceof ImageInfo) {
                grouponActivity = (ImageInfo) activiteObject;
            }
            activiteObject = data.getSerializable("INFOBEAN");
            if (activiteObject != null && activiteObject instanceof SearchParams) {
                infoBean = (SearchParams) activiteObject;
            }

            groupon = (GroupDeal) grouponObject;
            // 活动图片
            activeImage = (ImageView) findView(R.id.img_active_order);

            // 内容区域
            contentLayout = (LinearLayout) findView(R.id.root_content_order);

            titleText = (TextView) findView(R.id.txt_title_order);
            if (!TextUtils.isEmpty(groupon.cn_name)
                    && !TextUtils.isEmpty(groupon.groupon_title)) {
                String siteName = groupon.cn_name;
                String grouponStr = groupon.groupon_title;
                // The title is the site name, a bar and the deal title, and the span styles the
                // site name plus the bar. For example, for Shop|Deal it covers indices 0 to 5,
                // with the end excluded.
                String title = siteName + '|' + grouponStr;
                SpannableString sp = new SpannableString(title);
                sp.setSpan(new TextAppearanceSpan(App.getInstance(),
                        R.style.text_from_site_order), 0, siteName.length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleText.setText(sp);
            }

            priceText = (TextView) findView(R.id.txt_price_order);
            priceText.setText(DataUtils.formatFloat(groupon.getPrice()));
            quantityEdit = (EditText) findView(R.id.edt_num_order);
            cutButton = (Button) findView(R.id.btn_cut_order);
            addButton = (Button) findView(R.id.btn_add_order);
            totalPriceText = (TextView) findView(R.id.txt_total_price_order);
            // 抽奖类团购不可修改数量，默认数量为一
            if (groupon.groupon_goodstype == 4) {
                if (!TextUtils.isEmpty(groupon.groupon_price)
                        && groupon.getPrice() >= 0) {
                    totalPriceText.setText(DataUtils.formatFloat(quantity * groupon.getPrice()));
                } else {
                    totalPriceText.setText("0.00");
                }
                quantityEdit.setEnabled(false);
                cutButton.setEnabled(false);
                addButton.setEnabled(false);
            } else {
                // The watcher is removed first because onActivityResult can call loadArguments
                // again; without this, each reload would register it once more.
                quantityEdit.removeTextChangedListener(this);
                quantityEdit.addTextChangedListener(this);
                cutButton.setOnClickListener(this);
                addButton.setOnClickListener(this);
            }

            bindPhoneEmptyArea = (LinearLayout) findView(R.id.lina_bind_phone_empty_order);
            bindPhoneEmptyText = (TextView) findView(R.id.txt_bind_phone_empty_order);
            bindPhoneEmptyText.setOnClickListener(this);

            bindPhoneArea = (RelativeLayout) findView(R.id.rela_bind_phone_order);
            phoneText = (TextView) findView(R.id.txt_phone_order);
            vcodeButton = (Button) findView(R.id.btn_get_vcode);
            vcodeButton.setOnClickListener(this);

            // 刷新手机号显示
            refreshPhoneDisplay();
            tipsWebView = (WebView) findView(R.id.txt_tips_order);
            // 去掉js接口
            UiUtils.removeJsBridge(tipsWebView);
            // 设置长按不可复制粘贴
            tipsWebView.setOnLongClickListener(new OrderLongClickListener(this));
            String head = getString(R.string.groupon_detail_important_content_head);
            String end = getString(R.string.groupon_detail_important_content_end);
            // Each documentation entry becomes a list item followed by an opening span. The head
            // and end strings from resources wrap the whole list.
            String contents = "";
            if (groupon != null && groupon.groupon_documentation != null) {
                for (int i = 0; i < groupon.groupon_documentation.length; i++) {
                    contents += "<li>" + groupon.groupon_documentation[i] + "</li><span>";
                }
            }
            // 重要提示
            tipsWebView.loadDataWithBaseURL("", head + contents + end, "text/html", "UTF-8", "");

            // 如果一样都没有，则隐藏掉
            if (groupon != null && groupon.groupon_documentation != null
                    && groupon.groupon_documentation.length > 0) {
                tipsWebView.setVisibility(View.VISIBLE);
            } else {
                tipsWebView.setVisibility(View.GONE);
            }

            // submitButton must be found before the quantity text is set, because afterTextChanged
            // enables or disables it.
            submitButton = (Button) findView(R.id.btn_submit_order);
            submitButton.setOnClickListener(this);
            // For watched deals this runs afterTextChanged, which fills in the total and button
            // states. No discount query follows while the quantity equals lastValidQuantity.
            quantityEdit.setText(String.valueOf(quantity));

            promoInfoArea = (LinearLayout) findView(R.id.order_area_promo_info);
            promoInfoText = (TextView) findView(R.id.txt_promo_info);
            // The favourable text is optional; when it is missing or empty, the promo info row is
            // hidden.
            favourableText = data.getString("favourable");
            if (favourableText != null && favourableText.length() > 0) {
                promoInfoArea.setVisibility(View.VISIBLE);
                promoInfoText.setText(favourableText);
            } else {
                promoInfoArea.setVisibility(View.GONE);
            }
            promoPriceArea = (LinearLayout) findView(R.id.order_area_promo_price);
            promoPriceText = (TextView) findView(R.id.txt_promo_price);
            fullReturnArea = (LinearLayout) findView(R.id.order_area_full_return);
            fullReturnText = (TextView) findView(R.id.txt_full_return);
            currentPriceArea = (LinearLayout) findView(R.id.order_area_current_price);
            currentPriceText = (TextView) findView(R.id.txt_current_price);

            // Uses the amounts from the last quote. Both start at 0, which hides the discount and
            // voucher rows until a quote arrives.
            refreshPriceDetail();

            // 获取屏幕宽度信息
            DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;

            // 加载默认显示的头部图
            if (grouponActivity != null && grouponActivity.width > 0 && grouponActivity.height > 0) {
                int gWidth = screenWidth;
                // The height keeps the image's aspect ratio at full screen width; for example, a
                // 640x320 image on a 1080-pixel screen is requested at 1080x540.
                int gHeight = (int) (((double) screenWidth / grouponActivity.width) * grouponActivity.height);
                imageOptions = new DisplayImageOptions.Builder().cacheInMemory()
                        .cacheOnDisc().build();
                String imageUrl = ImageUrlBuilder.build(grouponActivity.url, gWidth, gHeight, 100);
                getImageLoader().displayImage(imageUrl, activeImage, imageOptions);
            }

            requestService = new PayRequestManager(getMapiService());
            // Any earlier lookup is aborted before the reference is replaced, because callbacks
            // are matched to this field by identity.
            if (bindPhoneRequest != null) {
                getMapiService().abort(bindPhoneRequest, this, true);
            }
            // 获取手机
            bindPhoneRequest = RequestBuilder.buildGet(AppConfig.getInstance()
                    .getPromoUrl()
                    + "/promov1/pay/bindphone?", Priority.DISABLED, PhoneResponse.class);
            // The result arrives in onRequestFinish, which starts the discount query when errno is
            // 0.
            getMapiService().exec(bindPhoneRequest, this);
            // Posted to the title view so that the task runs after the current pass.
            titleText.post(new TipAnimationTask(this));
        } else {
            // 数据异常
            showDataError();
        }

    }

    /**
     * 刷新优惠显示
     */
    private void refreshPriceDetail() {
        // 优惠价
        if (reductionAmount > 0) {
            promoPriceArea.setVisibility(View.VISIBLE);
            currentPriceArea.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            // Amounts arrive in hundredths. For example, a reductionAmount of 550 shows 5.50 off,
            // and 3 at 12.00 then shows a current price of 30.50.
            double reductionAmt = reductionAmount / 100.0;
            promoPriceText.setText(df.format(reductionAmt));
            double current_price = (double) groupon.getPrice() * (double) quantity - reductionAmt;
            currentPriceText.setText(df.format(current_price));
        } else {
            promoPriceArea.setVisibility(View.GONE);
            currentPriceArea.setVisibility(View.GONE);
        }

        // 代金券
        if (voucherAmount > 0) {
            fullReturnArea.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#0.00");
            double dVoucherAmount = voucherAmount / 100.0;
            fullReturnText.setText(df.format(dVoucherAmount));
        } else {
            fullReturnArea.setVisibility(View.GONE);

        }
    }

    /**
     * 请求订单促销信息
     */
    final void requestDiscount() {
        // Only one discount query runs at a time. After the reference is replaced, a late response
        // to the old request no longer matches discountRequest and is ignored.
        if (discountRequest != null) {
            getMapiService().abort(discountRequest, this, true);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.getInstance().getPromoUrl());
        stringBuilder.append("/promov1/pay/discount?");
        stringBuilder.append("groupon_id=").append(groupon.groupon_id);
        // The price is sent in hundredths and truncated toward zero, so 12.5 is sent as 1250.
        stringBuilder.append("&price=").append((int) (groupon.getPrice() * 100));
        stringBuilder.append("&num=").append(quantity);
        stringBuilder.append("&mobile=").append(phone);
        discountRequest = RequestBuilder.buildGet(stringBuilder.toString(),
                Priority.DISABLED, DiscountResponse.class);
        // onRequestStart shows loading, and the outcome comes back through onRequestFinish or
        // onRequestFailed.
        this.getMapiService().exec(discountRequest, this);
    }

    /**
     * 显示创建订单失败信息
     * 
     * @param content 错误信息，为空时显示默认提示
     */
    void showOrderError(final String content) {
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.create_order_fail));
        } else {
            showToast(content);
        }
    }

    /**
     * Creates the order with the bound phone, quantity, deal id, source tag and user-type
     * parameters. DiscountCallback receives the outcome, and PayCallback drives the loading
     * dialog.
     */
    private void submitOrder() {
        // 未绑定手机号时先去绑定
        if (TextUtils.isEmpty(phone)) {
            openBindPhone(false);
        } else {
            HashMap<String, String> queryParams = new HashMap<String, String>();
            queryParams.put(ParamKeys.sourceKey, sourceTag);
            AccountManager.getInstance().addUserTypeParam(queryParams);
            requestService.createPay(phone, quantity, groupon.groupon_id, "", queryParams,
                    new DiscountCallback(this), new PayCallback(this));
        }

    }

    /**
     * 打开绑定手机号界面
     * 
     * @param isRe 重新绑定
     */
    private void openBindPhone(final boolean isRe) {
        // quantityEdit is null when the arguments failed to load; in that case there is no field
        // whose keyboard needs hiding.
        if (quantityEdit != null) {
            InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
        }

        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle data = new Bundle();
        // Type 1 is used for re-binding from the code button, and type 0 for a first binding.
        if (isRe) {
            data.putInt("type", 1);
        } else {
            data.putInt("type", 0);
        }
        data.putString("phone", phone);
        bindPhoneFragment.setArguments(data);

        replaceFragment(bindPhoneFragment, R.id.frame_root, true, null);
    }

    /**
     * 登录分享后继续提交订单
     */
    @Override
    public void onLoginByShare() {
        submitOrder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page reloads only when a user id exists after returning. The cached phone is cleared
        // first so that the reload's lookup fills in the number for the current account.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            // 登录后清除之前缓存的手机号
            phone = "";
            loadArguments();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View v) {
        if (v == addButton) {
            // Setting pendingQuantity before the text lets afterTextChanged quote the new quantity
            // at once instead of after the 500 ms delay.
            ++quantity;
            pendingQuantity = quantity;
            quantityEdit.setText(String.valueOf(quantity));
        } else if (v == cutButton) {
            --quantity;
            pendingQuantity = quantity;
            quantityEdit.setText(String.valueOf(quantity));
        } else if (v == submitButton) {
            // 提交订单点击统计
            final Context context = App.getInstance();
            StatHelper
                    .sendStat(
                            context.getString(R.string.stat_id_order_submit),
                            infoBean != null ? infoBean.toString()
                                    : context.getString(R.string.stat_unknown),
                            context.getString(R.string.stat_ext_order_submit),
                            StatHelper.buildStatParams(infoBean, sourceTag));
            // Without a user id, login starts with this page as the listener, and onLoginByShare
            // continues with submitOrder.
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                LoginHelper.login(this, this);
            } else {
                submitOrder();
            }
        } else if (v == vcodeButton) {
            final Context context = App.getInstance();
            StatService.onEvent(context, context.getString(R.string.stat_order_vcode),
                    context.getString(R.string.stat_unknown), 1);
            openBindPhone(true);
        } else if (v == bindPhoneEmptyText) {
            openBindPhone(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        Logger2.log("groupOn", "onDetach");
        // Pending pay work is cancelled and both lookups are aborted before detaching.
        if (requestService != null) {
            requestService.cancelAll();
        }
        if (discountRequest != null) {
            getMapiService().abort(discountRequest, this, true);
        }
        if (bindPhoneRequest != null) {
            getMapiService().abort(bindPhoneRequest, this, true);
        }
        super.onDetach();
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginByShareDeny() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestFailed(Request request, final Response result) {
        RequestSpec requestSpec = (RequestSpec) request;
        // Loading is dismissed for both requests. A failed discount query reverts the quantity,
        // and a failed phone lookup shows the blocking dialog that leaves the page.
        dismissLoading();
        if (requestSpec == discountRequest) {
            showPromoError();
        } else if (requestSpec == bindPhoneRequest) {
            // 显示请求失败提示
            showOrderFailDialog();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestFinish(Request request, final Response response) {
        RequestSpec requestSpec = (RequestSpec) request;
        com.baidu.tuanlib.service.request.Response resp =
                response;
        if (requestSpec == discountRequest) {
            dismissLoading();
            DiscountResponse discountResponse = (DiscountResponse) resp.getResult();
            // Only errno 0 with data records the quoted quantity and the new amounts; any other
            // errno reverts the field through showPromoError.
            if (discountResponse.errno == 0) {
                if (discountResponse != null && discountResponse.data != null) {
                    // The quantity recorded is the one held when the response arrives, which
                    // afterTextChanged later compares against.
                    lastValidQuantity = quantity;
                    reductionAmount = discountResponse.data.reductionAmount;
                    voucherAmount = discountResponse.data.voucherAmount;
                    refreshPriceDetail();
                }
            } else {
                showPromoError();
            }
        } else if (requestSpec == bindPhoneRequest) {
            PhoneResponse bindPhoneResponse = (PhoneResponse) resp.getResult();
            // On errno 0, loading stays up because requestDiscount starts the next request
            // straight away, and that request's finish dismisses it.
            if (bindPhoneResponse.errno == 0) {
                if (handleErrorCode(bindPhoneResponse.errno)) {
                    showOrderFailDialog();
                } else if (bindPhoneResponse.errno != 0) {
                    // 显示请求失败提示
                    showOrderFailDialog();
                } else {
                    // 返回的手机号不为空时保存
                    if (!TextUtils.isEmpty(bindPhoneResponse.phone)) {
                        // An empty phone in the response keeps any number already held, such as
                        // one picked up in onResume.
                        phone = bindPhoneResponse.phone;
                    }

                    refreshPhoneDisplay();
                }
                requestDiscount();
            } else {
                // For a non-zero errno, the shared handler processes the code first, then the
                // dialog that leaves the page is shown.
                dismissLoading();
                handleErrorCode(bindPhoneResponse.errno);
                showOrderFailDialog();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestProgress(Request request, int downed, int total) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestStart(Request request) {
        // Every request start shows loading; cancelling it aborts the pending lookups through
        // CancelRequestListener.
        this.showLoading(new CancelRequestListener(this));
    }

    /**
     * 刷新绑定手机号显示
     */
    private void refreshPhoneDisplay() {
        String showPhone = phone;
        // An empty phone shows the bind prompt; otherwise the masked number is shown.
        if (TextUtils.isEmpty(showPhone)) {
            bindPhoneEmptyArea.setVisibility(View.VISIBLE);
            bindPhoneEmptyText.setVisibility(View.VISIBLE);
            bindPhoneArea.setVisibility(View.GONE);
        } else {
            bindPhoneEmptyArea.setVisibility(View.GONE);
            bindPhoneEmptyText.setVisibility(View.GONE);
            bindPhoneArea.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(showPhone) && showPhone.length() > 3) {
                // Characters 3 to 6 are replaced by four asterisks, so 12345678901 shows as
                // 123****8901. A 5-character value such as 12345 becomes 123****.
                int endIndex = Math.min(7, showPhone.length());
                StringBuilder buffer = new StringBuilder(showPhone);
                buffer.replace(3, endIndex, "****");
                showPhone = buffer.toString();
            }
            phoneText.setText(showPhone == null ? "" : showPhone);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // After payment the page closes itself. Otherwise it takes any phone stored in the app
        // components after binding and clears that store, so each number is read only once.
        if (needsRefresh) {
            // 支付完成后返回时关闭订单页
            goBack();
        } else {
            // 绑定手机后，先刷新手机号
            String mPhone = App.getAppComponents().getBindPhone();
            App.getAppComponents().setBindPhone("");
            if (!TextUtils.isEmpty(mPhone)) {
                phone = mPhone;
            }
            refreshPhoneDisplay();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
    }

}

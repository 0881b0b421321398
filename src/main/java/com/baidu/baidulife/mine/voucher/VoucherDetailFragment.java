/*
 * Shows one voucher passed in the fragment arguments under the key "voucher": its row view, code,
 * status text, usage notes and service phone. createView does all the work and returns no view
 * when the voucher is absent. For missing arguments it also posts DataErrorRunnable, which toasts
 * and goes back. The notes are rendered as HTML in a WebView that has scripts off, intercepts link
 * loads and swallows long presses.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.util.UiUtils;

public final class VoucherDetailFragment
        extends ImageLoaderFragment {

    /**
     * The Handler is created with the fragment, so it posts to that thread. Posting lets
     * DataErrorRunnable run after createView has returned rather than inside it.
     */
    private Handler handler12 = new Handler();

    private TextView voucherCodeView, statusView;

    private VoucherListItemView voucherInfoView;

    private WebView useDocumentWeb;

    private View useDocumentContainer, servicePhoneArea;

    private View servicePhoneContainer;

    private TextView servicePhoneView;

    /**
     * Set from the arguments in createView. It is package-visible so that
     * ServicePhoneClickListener can read the service number.
     */
    VoucherInfo voucher;

    @Override
    protected View createView(final LayoutInflater inflater,
            final ViewGroup container) {
        boolean valid = true;
        View root = inflater.inflate(R.layout.fragment_voucher_detail,
                container, false);
        if (getArguments() == null) {
            // When arguments exist but hold no voucher, nothing is posted and only the null view
            // is returned.
            handler12.post(new DataErrorRunnable(this));
            valid = false;
        } else {
            voucher = (VoucherInfo) getArguments().getSerializable("voucher");
            if (voucher == null) {
                valid = false;
            }
        }
        if (!valid) {
            root = null;
        } else {
            voucherInfoView = (VoucherListItemView) root
                    .findViewById(R.id.voucher_info);
            voucherCodeView = (TextView) root.findViewById(R.id.voucher_code);
            statusView = (TextView) root.findViewById(R.id.voucher_status);
            useDocumentContainer = root
                    .findViewById(R.id.voucher_use_document_container);
            useDocumentWeb = (WebView) root
                    .findViewById(R.id.voucher_use_document_web);
            // Long presses are consumed, every URL load is intercepted and scripts are turned off,
            // so the view only displays the generated markup.
            useDocumentWeb.setOnLongClickListener(new ConsumeLongClickListener(this));
            useDocumentWeb.setWebViewClient(new BlockUrlWebViewClient(this));
            useDocumentWeb.getSettings().setJavaScriptEnabled(false);
            UiUtils.removeJsBridge(useDocumentWeb);

            servicePhoneArea = root
                    .findViewById(R.id.voucher_service_phone_area);
            servicePhoneContainer = root
                    .findViewById(R.id.voucher_service_phone_container);
            servicePhoneView = (TextView) root
                    .findViewById(R.id.voucher_service_phone);
            servicePhoneContainer.setOnClickListener(new ServicePhoneClickListener(this));

            /** update ui */
            if (voucher != null) {
                // The header reuses the list row's binding, so it matches the row that opened this
                // page.
                voucherInfoView.bind(voucher);

                final Resources res = App.getInstance().getResources();
                voucherCodeView.setText(res.getString(R.string.voucher_code_pattern,
                        voucher.voucher_code));

                // An id that fromId does not map gives null, and the status text is then cleared.
                final VoucherStatus status = VoucherStatus
                        .fromId(voucher.voucher_status);
                if (status == null) {
                    statusView.setText(null);
                } else {
                    statusView.setText(status.text);
                }

                // A null or empty notes array hides the whole notes container.
                if (voucher.use_document != null
                        && voucher.use_document.length > 0) {
                    useDocumentContainer.setVisibility(View.VISIBLE);
                    final StringBuilder builder = new StringBuilder();
                    // One note becomes a styled div; two or more become an ordered list. For
                    // example, notes A and B give one ol element holding an li for A and an li for
                    // B.
                    if (1 != voucher.use_document.length) {
                        builder.append("<ol style=\"color: #666; font-size: 14px; margin: 0; line-height: 20px; padding: 0 0 0 25px; \">");
                        for (int i = 0; i < voucher.use_document.length; ++i) {
                            builder.append("<li>")
                                    .append(voucher.use_document[i])
                                    .append("</li>");
                        }
                        builder.append("</ol>");
                    } else {
                        builder.append("<div style='color: #666; font-size: 14px; margin: 0; line-height: 20px; padding: 0; '>");
                        builder.append(voucher.use_document[0]);
                        builder.append("</div>");
                    }
                    useDocumentWeb.loadDataWithBaseURL("", builder.toString(),
                            "text/html", "UTF-8", "");
                } else {
                    useDocumentContainer.setVisibility(View.GONE);
                }

                // An empty number hides the phone area. ServicePhoneClickListener repeats this
                // check before dialing.
                if (TextUtils.isEmpty(voucher.groupon_service_call)) {
                    servicePhoneArea.setVisibility(View.GONE);
                } else {
                    servicePhoneArea.setVisibility(View.VISIBLE);
                    servicePhoneView.setText(voucher.groupon_service_call);
                }
            }
        }
        return root;
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.mine_page_my_voucher_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

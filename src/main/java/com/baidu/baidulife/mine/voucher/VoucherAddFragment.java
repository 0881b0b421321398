/*
 * Page where the user types a voucher code and binds it to the account. The OK button reads the
 * input and rejects an empty code or a missing network with toasts. Otherwise it shows a
 * cancellable loading dialog and passes the code to the binder. The binder's result reaches
 * BindHandler, which on success sets bindSuccess, disables the input and goes back. Cancelling the
 * dialog or detaching the fragment aborts the pending request.
 */
package com.baidu.baidulife.mine.voucher;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.net.NetworkType;
import com.baidu.baidulife.common.net.NetworkUtil;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.EditTextWrapper;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

/**
 * 添加代金券
 * 
 */
public final class VoucherAddFragment extends ImageLoaderFragment implements
		View.OnClickListener {
	// 页面控件
	private Button okButton;
	EditTextWrapper inputBox;
	// 是否添加成功
	boolean bindSuccess = false;
	// 代金券输入的密码
	private String voucherCode;
	VoucherBinder binder;
	private Handler bindHandler = new BindHandler(this);

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {

		View view = inflater.inflate(R.layout.fragment_voucher_add, container,
				false);
		okButton = (Button) view.findViewById(R.id.add_ok);
		okButton.setOnClickListener(this);
		inputBox = new EditTextWrapper(view);
		// The binder is created only here, so createView must run before onClick can use it; it
		// posts to a handler that holds this fragment as its owner.
		binder = new VoucherBinder(bindHandler, getMapiService());
		return view;
	}

	@Override
	protected final String getPageName() {
		return App.getInstance().getString(R.string.voucher_function_add);
	}

	/**
	 * Becomes true only after the handler receives result code 1.
	 */
	public final boolean isBindSuccess() {
		return bindSuccess;
	}

	@Override
	public final TitleBar getTitleBarParam() {
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.voucher_function_add_title);
		builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(
				this));
		return builder.build();
	}

	@Override
	public final void onClick(View v) {
		if (okButton == v) {
			voucherCode = inputBox.getText();
			// Only text that is exactly empty is rejected here.
			if ("".equals(voucherCode)) {
				UiUtils.showToastResId(R.string.mine_page_my_vc_add_empty);
			} else {
				if (NetworkUtil.getNetworkType2() == NetworkType.NOT_AVAILABLE) {
					UiUtils.showToastResId(R.string.voucher_add_net_available);
				} else {
					showLoading(new BindCancelListener(this));
					// 发送添加代金券请求
					binder.bindVoucher(voucherCode);
				}
			}
		}
	}

	@Override
	public final void onDetach() {
		// binder stays null if the view was never created.
		if (binder != null) {
			binder.onDestroy();
		}
		super.onDetach();
	}
}

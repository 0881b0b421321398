/*
 * A loading dialog that shows a rotating image and an optional message. The constructor inflates
 * the layout, starts the rotation, and sets the window attributes to the display's pixel size.
 * setMessage replaces the text only when it is non-empty. dismiss hides the content and stops the
 * rotation before closing the dialog.
 */
package com.baidu.baidulife.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;

public final class LoadingDialog extends Dialog {

	private LinearLayout contentLayout;
	private ImageView loadingImage;

	public LoadingDialog(Context context) {
		//style
		super(context, R.style.CustomProgressDialog);
		//layout
		LayoutInflater inflator = LayoutInflater.from(context);
		// Inflated with no parent view, so the root's layout parameters are settled by
		// setContentView.
		View dialogView = inflator.inflate(R.layout.window_loading, null);
		contentLayout = (LinearLayout) dialogView.findViewById(R.id.layout_loading);
		contentLayout.setVisibility(View.VISIBLE);
		//animation
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.my_rotate);
		loadingImage = (ImageView) dialogView.findViewById(R.id.img_rotate);
		// The rotation starts here, before the dialog is shown, and runs until dismiss clears it.
		loadingImage.startAnimation(animation);
		
		this.setContentView(dialogView);
		// 点击对话框外部不可取消
		this.setCanceledOnTouchOutside(false);
		
		// get the window attributes
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
        
		// set size
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    // Writes the display's pixel height and width into the attributes object obtained from
	    // getAttributes.
	    params.height = dm.heightPixels;
	    params.width = dm.widthPixels;
	}

	/**
	 * 设置显示的消息
	 */
	public final void setMessage(String message) {
		TextView loadingText = (TextView) contentLayout.findViewById(R.id.text_loading);
		// A null or empty message keeps whatever text the layout already holds.
		if (!DataUtils.isEmptyOrNull(message)) {
			loadingText.setText(message);
		}
	}
	
	@Override
	public final void dismiss() {
		// The null checks allow dismiss to run even if construction did not assign these views.
		if (contentLayout != null) {
			contentLayout.setVisibility(View.INVISIBLE);
		}
		
		if(loadingImage != null) {
			loadingImage.clearAnimation();
		}
		
		super.dismiss();
	}
}

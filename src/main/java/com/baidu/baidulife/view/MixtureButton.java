/*
 * Turns a TitleBarButton description into the button's look and click handling. applyConfig hides
 * the button when the description is null, has no listener, or has neither text nor icon.
 * Otherwise it styles the button as a text button, an icon button or a default-text button, then
 * applies optional width and height resources.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.baidu.baidulife.R;

public class MixtureButton extends Button {
	private TitleBarButton config = null;
	
	public MixtureButton(Context context) {
		super(context);
	}
	
	public MixtureButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MixtureButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void applyConfig(TitleBarButton from) {
		if (from == null) {
			config = null;
			setVisibility(View.GONE);
		} else {
			config = from.clone();
			if (config.listener == null
					|| (TextUtils.isEmpty(config.text)
						&& config.iconRes == 0)) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				setOnClickListener(config.listener);
				// Text wins over an icon. For a text button, marginRes is used as the background,
				// and a transparent drawable is used when it is 0.
				if (!TextUtils.isEmpty(config.text)) {
					setText(from.text);
					if (0 == config.marginRes)
						setBackgroundResource(R.drawable.bg_transparent);
					else
						setBackgroundResource(config.marginRes);
					setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getContext().getResources().getDimension(R.dimen.title_bar_normal_btn_textsize));
					setTextColor(getContext().getResources().getColor(
							R.color.title_bar_normal_btn_textcolor));
			        setGravity(Gravity.CENTER);
				} else if (0 != from.iconRes) {
					setText(" ");
					setBackgroundResource(config.iconRes);
				} else {
					setText(R.string.default_text);
					setBackgroundResource(R.drawable.bg_transparent);
				}
				// A size resource of 0 leaves that dimension alone. Otherwise its pixel value,
				// truncated to int, sets both the minimum and the fixed size.
				if (0 != from.widthRes) {
					setMinWidth((int)getContext().getResources().getDimension(from.widthRes));
					setWidth((int)getContext().getResources().getDimension(from.widthRes));
				}
				if (0 != from.heightRes) {
					setMinHeight((int)getContext().getResources().getDimension(from.heightRes));
					setHeight((int)getContext().getResources().getDimension(from.heightRes));
				}
			}
		}
	}
}

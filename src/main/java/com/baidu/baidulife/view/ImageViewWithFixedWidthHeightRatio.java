/*
 * An ImageView whose height follows its width: the width comes from the parent spec and the height
 * is width times ratio, both passed on as EXACTLY, so the height spec and the image size are
 * ignored.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.baidulife.ResourceIds;

public class ImageViewWithFixedWidthHeightRatio extends ImageView {
	private float ratio = 1f / 3f;

	public ImageViewWithFixedWidthHeightRatio(Context context) {
		super(context);
	}

	public ImageViewWithFixedWidthHeightRatio(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrGroupB);
		ratio = typedArray.getFloat(0, 1f / 3f);
		typedArray.recycle();
	}

	public ImageViewWithFixedWidthHeightRatio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrGroupB);
		ratio = typedArray.getFloat(0, 1f / 3f);
		typedArray.recycle();
	}

	public final void resetRatio() {
		// Does not request a new layout, so the old height stays until the next measure.
		ratio = 1 / 3f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Truncated: width 900 at the default 1/3 gives 300, and a spec size of 0 gives a 0 by 0
		// view.
		int height = (int) (width * ratio);

		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}

/*
 * Shows a home-page guide overlay inside a container passed in by the caller, with one of three
 * step layouts attached at a time. Each layout is inflated the first time its step is shown and is
 * reused afterwards. Steps 1 and 2 place mask pieces, a promo image and a touch area around a
 * target rectangle given in pixels. They also record the step as seen in a bit field kept by the
 * app components, which shouldShowStep1 and shouldShowStep2 read. Taps on a touch area go to the
 * GuideStepListener through Step1ClickListener or Step2ClickListener, and clicks that reach the
 * container hide the overlay.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

/**
 * 首页引导图
 */
public final class GuideView {

	/**
	 * May be null. showStep1, showStep2 and hide then do nothing.
	 */
	private ViewGroup container;
	/**
	 * One slot for each of steps 0 to 2. A slot stays null until its step is first shown.
	 */
	private RelativeLayout[] stepViews;
	/**
	 * Package-visible so that the step click listeners read it when a click happens. A later
	 * setListener call therefore still takes effect.
	 */
	GuideStepListener listener;

	public GuideView(View container) {
		this.container = (ViewGroup) container;
		stepViews = new RelativeLayout[3];

		// No dismiss listener is attached to a null container.
		if (this.container != null) {
			this.container
					.setOnClickListener(new GuideDismissListener(this));
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
	 * 2.0 gives 20.5, which becomes 20.
	 */
	private static int dpToPx(float dp) {
		float scale = App.getInstance().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Removing all views first ensures only the current step's layout is attached. Setting the
	 * container visible again undoes an earlier hide.
	 */
	private void showStepView(int step) {
		container.removeAllViews();
		container.addView(stepViews[step]);
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * Step n uses bit n-1: step 1 is bit 0 and step 2 is bit 1. With flags = 1, step 1 is seen
	 * (false) and step 2 is unseen ((2 & 1) == 0, so true). Steps outside 1 to 2 always give
	 * false.
	 */
	private static boolean isStepUnseen(int step) {
		boolean unseen = false;
		if (step > 0 && step <= 2) {
			unseen = ((1 << (step - 1)) & App.getAppComponents().getStepFlags()) == 0;
		}
		return unseen;
	}

	/**
	 * ORs in the step's bit without checking the range. In the shown code it is called only with 1
	 * and 2.
	 */
	private static void markStepSeen(int step) {
		long flags = App.getAppComponents().getStepFlags();
		App.getAppComponents().setStepFlags(flags | (1 << (step - 1)));
	}

	public static boolean shouldShowStep1() {
		return isStepUnseen(1);
	}

	public static boolean shouldShowStep2() {
		return isStepUnseen(2);
	}

	public void showStep0() {
		if (stepViews[0] == null) {
			LayoutInflater inflater = (LayoutInflater) App.getInstance()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			stepViews[0] = (RelativeLayout) inflater.inflate(
					R.layout.layout_guide_step0, null);
		}

		showStepView(0);
	}

	public void showStep1(int x, int width, int height) {
		if (container != null) {
			if (stepViews[1] == null) {
				LayoutInflater inflater = (LayoutInflater) App.getInstance()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				stepViews[1] = (RelativeLayout) inflater.inflate(
						R.layout.layout_guide_step1, null);
			}

			// The step layout must be attached before the container lookups below, because those
			// views are found only through the container.
			showStepView(1);
			markStepSeen(1);

			// Measuring with UNSPECIFIED gives the highlight's natural size. The view has just
			// been attached and not yet laid out, so its measured size would otherwise not be
			// available.
			int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);		
			
			View v = stepViews[1]
					.findViewById(R.id.guide_step1_highlight);
			v.measure(widthSpec,heightSpec);
			int highlightWidth = v.getMeasuredWidth();
			int highlightHeight = v.getMeasuredHeight();
			
			// Centres the highlight over the target. For example, x=100, width=60 and
			// highlightWidth=80 give maskLeft = 100 - 10 = 90.
			int maskLeft = x - (highlightWidth - width) / 2;

			v = container
					.findViewById(R.id.guide_step1_mask_bottom_left);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
					.getLayoutParams();
			// The left mask fills the gap from the left edge up to the highlight's left edge.
			lp.width = maskLeft;
			v.setLayoutParams(lp);

			v = container.findViewById(R.id.guide_step1_mask_bottom_top);
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			rlp.height = highlightHeight;
			v.setLayoutParams(rlp);

			v = stepViews[1].findViewById(R.id.guide_step1_promo);
			rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			// Places the promo so its left edge is 153.33 dp left of the highlight's horizontal
			// centre.
			rlp.leftMargin = maskLeft + highlightWidth / 2 - dpToPx(153.33f);
			v.setLayoutParams(rlp);

			v = stepViews[1]
					.findViewById(R.id.guide_step1_touchholder);
			rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			// The touch area covers exactly the target's width, height and x. No top margin is
			// set.
			rlp.width = width;
			rlp.height = height;
			rlp.leftMargin = x;
			v.setLayoutParams(rlp);

			v.setOnClickListener(new Step1ClickListener(this));
		}
	}

	public void showStep2(int x, int y, int width, int height) {
		if (container != null) {
			if (stepViews[2] == null) {
				LayoutInflater inflater = (LayoutInflater) App.getInstance()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				stepViews[2] = (RelativeLayout) inflater.inflate(
						R.layout.layout_guide_step2, null);
			}

			showStepView(2);
			markStepSeen(2);

			int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);		
			View v = stepViews[2]
					.findViewById(R.id.guide_step2_highlight);
			v.measure(widthSpec,heightSpec);
			int highlightWidth = v.getMeasuredWidth();
			int highlightHeight = v.getMeasuredHeight();
			
			// The same centring as step 1, applied on both axes. The result is then nudged 1 dp
			// right and 10 dp up.
			int maskLeft = x - (highlightWidth - width) / 2;
			int maskTop = y - (highlightHeight - height) / 2;
			maskLeft += dpToPx(1f);
			maskTop -= dpToPx(10f);

			v = stepViews[2].findViewById(R.id.guide_step2_mask_top);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
					.getLayoutParams();
			// The top mask reaches down to the highlight's top edge.
			lp.height = maskTop;
			v.setLayoutParams(lp);

			v = stepViews[2].findViewById(R.id.guide_step2_mask_mid_left);
			lp = (LinearLayout.LayoutParams) v
					.getLayoutParams();
			lp.width = maskLeft;
			v.setLayoutParams(lp);

			v = (ImageView) stepViews[2].findViewById(R.id.guide_step2_promo);
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			// Moves the promo 10 dp right and 4.67 dp left of the highlight's horizontal centre,
			// and 116 dp above its vertical centre.
			rlp.leftMargin = maskLeft + highlightWidth / 2
					- (int) dpToPx(4.67f) + dpToPx(10f);
			rlp.topMargin = maskTop + highlightHeight / 2 - dpToPx(116f);
			v.setLayoutParams(rlp);

			v = stepViews[2]
					.findViewById(R.id.guide_step2_touchholder);
			rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			// The touch area is twice the target's size, shifted up and left by half of it, so it
			// stays centred on the target. For example, x=200 and width=40 give left 180 and width
			// 80, which keeps the centre at 220.
			rlp.width = (int) (width * 2f);
			rlp.height = (int) (height * 2f);
			rlp.topMargin = y - (int) ( height * 1f / 2f);
			rlp.leftMargin = x - (int) (width * 1f / 2f);
			v.setLayoutParams(rlp);

			v.setOnClickListener(new Step2ClickListener(this));
		}
	}

	public void setListener(GuideStepListener l) {
		listener = l;
	}

	/**
	 * Only hides the container. The inflated step views stay cached for the next show.
	 */
	public void hide() {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}

}

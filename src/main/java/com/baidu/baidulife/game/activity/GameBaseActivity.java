/*
 * Shared base for the game screens. A subclass sets its content view first, then calls setupViews
 * to bind the back and rules buttons and the popup anchor, and to build a full-screen rules popup.
 * currentGame is static, so every game screen reads the same configuration. showRegular fills the
 * popup text from that configuration's rule array. One BackButtonListener handles the back and
 * rules buttons, and a DialogDismissListener handles taps on the popup. onDestroy dismisses the
 * popup if it is still showing.
 */
package com.baidu.baidulife.game.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.bean.GameConfig;

/**
 * All game Activity should extends this class
 * handle basic things like rules, close the Activity..etc.
 * 
 */
public class GameBaseActivity extends Activity {

	protected ImageView backButton;
	protected ImageView regButton;
	protected LinearLayout anchorLayout;
	RelativeLayout regularLayout;
	PopupWindow regularPopup;
	/**
	 * Static and shared by all game activities. The screens shown here treat null as having no
	 * configuration and disable play in that case.
	 */
	public static GameConfig currentGame;
	//a listener to communicate with the activity which extends this class
	LotteryStateCheck resultListener;
	
	private View.OnClickListener clickListener = new BackButtonListener(this);
	private TextView regularContent;
	private RelativeLayout popupRoot;
	private ImageView regImage;
	
	/**
	 * All implement-ions of game activity should call this method when their onCreate
	 * called to initialize some views which are common
	 */
	protected void setupViews(){
		anchorLayout = (LinearLayout) findViewById(R.id.popWindowsAnchor);
		backButton = (ImageView) findViewById(R.id.backImg);
		backButton.setOnClickListener(clickListener);
		regButton = (ImageView) findViewById(R.id.regImg);
		regButton.setOnClickListener(clickListener);
		
		// Inflated without a parent because it becomes the popup's content, not part of the
		// activity layout.
		View regularView = LayoutInflater.from(this).inflate(R.layout.game_pop_regular, null);
		Button regularOkButton = (Button) regularView.findViewById(R.id.regularOk);
		regularLayout = (RelativeLayout) regularView.findViewById(R.id.regParentLayout);
		popupRoot = (RelativeLayout) regularView.findViewById(R.id.parentLayout);
		regImage = (ImageView) regularView.findViewById(R.id.regimage);
		popupRoot.setPadding(0, 0, 0, 0);
		regularContent = (TextView) regularView.findViewById(R.id.regContentText);
		regularContent.setBackgroundColor(Color.TRANSPARENT);
		
		// A single listener is attached to the root, the image, the OK button and the inner
		// layout, so a tap anywhere on the popup reaches it.
		DialogDismissListener dismissListener= new DialogDismissListener(this, regularOkButton);
		popupRoot.setOnClickListener(dismissListener );
		regImage.setOnClickListener(dismissListener );
		regularOkButton.setOnClickListener(dismissListener);
		regularLayout.setOnClickListener(dismissListener);
		// The popup is focusable, so it takes key and touch input while shown.
		regularPopup = new PopupWindow(regularView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);	
	}
	
	/**
	 * Set a listener
	 * @param listener
	 */
	public final void setResultListener(LotteryStateCheck listener){
		resultListener = listener;
	}

	/**
	 * Show regulation dialog
	 */
	public final void showRegular(){
		if(!isFinishing()){
			if(!regularPopup.isShowing()) {
				// Example: rules {"A","B"} are joined with no separator into "AB". Null or empty
				// rules hide the text view instead.
				if(currentGame != null && currentGame.rule != null && currentGame.rule.length > 0){
					String allRules = "";
					for(int i = 0; i < currentGame.rule.length; i++){
						allRules += currentGame.rule[i];
					}
					regularContent.setText(allRules);
				}else{
					regularContent.setVisibility(View.GONE);
				}
				regularPopup.setAnimationStyle(R.style.AnimationRegular);
				// A background drawable is set together with outside-touchable so that touches
				// outside the popup can dismiss it.
				regularPopup.setBackgroundDrawable(new BitmapDrawable());
				regularPopup.setTouchable(true);
				regularPopup.setOutsideTouchable(true);
				regularPopup.showAsDropDown(anchorLayout);
				regularPopup.update();
			}
		}
	}
	
	protected final void hideRegButton(){
		// The null check lets this run before setupViews has bound the button.
		if(regButton != null)
			regButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses the popup before super.onDestroy so its window is not left attached to the
		// destroyed activity.
		if(regularPopup != null && regularPopup.isShowing()){
			regularPopup.dismiss();
		}
		super.onDestroy();
	}
}

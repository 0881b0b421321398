/*
 * Builds two centred dialogs, one for loading and one for failure, that do not close on a touch
 * outside them. Each comes from its own theme and layout, with an icon view whose background is a
 * bitmap decoded from a drawable resource. Both factories follow the same steps and differ only in
 * style, layout and image. The private constructor leaves these factories as the only way to get
 * an instance.
 */
package com.baidu.baidulife.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.R;

/**
 * 开奖进度条
 * 
 */
public final class GameProgressDialog extends Dialog
{
	/**
	 * Private so callers go through the factories, which attach the content and settings.
	 */
	private GameProgressDialog(Context context, int theme)
	{
		super(context, theme);
	}

	/**
	 * Loading图标
	 * 
	 * @param context
	 * @return
	 */
	public static GameProgressDialog createLoadingDialog(Context context)
	{
		GameProgressDialog loadDialog = new GameProgressDialog(context,
				R.style.GameCustomProgressDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.game_load_dialog, null);
		View spaceShip = v.findViewById(R.id.loadIconImg);
		// RGB_565 keeps two bytes per pixel and no alpha channel, half the memory of ARGB_8888.
		// The purgeable and input-shareable flags let the platform drop the pixel data and decode
		// it again when needed.
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		Bitmap spaceShipBitmap = Sprite.decodeResource(context,
				R.drawable.game_load_gfs, decodeOptions);
		BitmapDrawable spaceShipBitmapDrawable = new BitmapDrawable(context
				.getResources(), spaceShipBitmap);
		spaceShip.setBackgroundDrawable(spaceShipBitmapDrawable);
		// The gravity is changed on the window's live attribute object, which centres the dialog
		// on screen.
		loadDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadDialog.setContentView(v);
		loadDialog.setCanceledOnTouchOutside(false);
		return loadDialog;

	}

	/**
	 * Fail 图标
	 * 
	 * @param context
	 * @return
	 */
	public static GameProgressDialog createFailDialog(Context context)
	{
		GameProgressDialog failDialog = new GameProgressDialog(context,
				R.style.GameCustomFailDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.game_fail_dialog, null);
		View spaceShip = v.findViewById(R.id.loadIconImg);
		// Same decode settings as the loading dialog, applied to a different drawable.
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		Bitmap spaceShipBitmap = Sprite.decodeResource(context,
				R.drawable.game_head, decodeOptions);
		BitmapDrawable spaceShipBitmapDrawable = new BitmapDrawable(context
				.getResources(), spaceShipBitmap);
		spaceShip.setBackgroundDrawable(spaceShipBitmapDrawable);
		failDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		failDialog.setContentView(v);
		failDialog.setCanceledOnTouchOutside(false);
		return failDialog;

	}

}

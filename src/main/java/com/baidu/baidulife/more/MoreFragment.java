/*
 * Settings-and-links screen: buttons open the about page, feedback, share settings, the
 * promoted-app list and a barcode scanner, and two switches toggle push messages and no-picture
 * mode. onClick starts the scanner through the parent fragment with scanRequestCode.
 * onActivityResult then takes the scanned text, shows a cancelable loading dialog and passes the
 * text to a new BarCodeUtils, which reports back through BarCodeHandler. barCodeUtils is
 * package-visible so that BarCodeCancelListener can stop its tasks. A switch change saves the
 * setting in App's components, then starts or stops push work or updates image loading, and
 * records statistics.
 */
package com.baidu.baidulife.more;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.TitleBarFragment;
import com.baidu.baidulife.common.imagedownloader.ImageLoaderManager;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.share.ShareSettingFragment;
import com.baidu.baidulife.view.Switch;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.hao123.global.barcode.BarCodeUtils;
import com.baidu.hao123.global.barcode.CaptureActivity;

public class MoreFragment extends TitleBarFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private Switch receiveSwitch;
    private Switch loadImageSwitch;

    /**
     * The request code matched in onActivityResult.
     */
    private static int scanRequestCode = 1;
    /**
     * Created once per fragment and reused for every barcode loading dialog.
     */
    private DialogInterface.OnCancelListener cancelListener = new BarCodeCancelListener(this);
    /**
     * The handler is created with the fragment, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler barCodeHandler = new BarCodeHandler(this);

    /**
     * Null until the first scan result, then replaced on every scan. BarCodeCancelListener checks
     * it for null.
     */
    BarCodeUtils barCodeUtils;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        ((Button) v.findViewById(R.id.about_us)).setOnClickListener(this);
        ((Button) v.findViewById(R.id.suggestion_and_feedback))
                .setOnClickListener(this);
        ((Button) v.findViewById(R.id.scan_barcode)).setOnClickListener(this);
        ((Button) v.findViewById(R.id.share_setting)).setOnClickListener(this);
        v.findViewById(R.id.other_app).setOnClickListener(this);
        receiveSwitch = (Switch) v.findViewById(R.id.receive_message);
        // Each switch is set from the stored setting before its listener is attached, so this
        // initial setChecked does not fire onCheckedChanged with its push calls and statistics.
        receiveSwitch.setChecked(App.getAppComponents().isPushEnabled());
        receiveSwitch.setOnCheckedChangeListener(this);

        loadImageSwitch = (Switch) v.findViewById(R.id.switch_loadimage);
        loadImageSwitch.setChecked(App.getAppComponents().isNoPictureMode());
        loadImageSwitch.setOnCheckedChangeListener(this);
        return v;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.bar_more);
    }

    @Override
    protected final void initContent() {

    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder param = new TitleBarBuilder();

        param.setTitle(R.string.bar_more);
        param.setLeftButton(0, null);
        param.setRightButton(0, null);

        return param.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only a successful result with this request code is handled; a canceled scan goes
        // straight to the super call. The intent must carry extras with a "result" string.
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK) {
            String code = (String) intent.getExtras().get("result");

            // The loading dialog is shown before the lookup starts, so cancelling it can reach the
            // tasks through cancelListener.
            showLoading(cancelListener);
            // Each scan gets a new BarCodeUtils, and this becomes the instance that
            // BarCodeCancelListener cancels.
            barCodeUtils = new BarCodeUtils(barCodeHandler);
            barCodeUtils.requestBarCodeResult(code);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning push on starts push work. Turning it off unbinds from the push service, calls
        // registerDevice with 1 and records a close statistic.
        if (buttonView == receiveSwitch) {
            App.getAppComponents().setPushEnabled(isChecked);
            if (isChecked) {
                PushController.getInstance(App.getInstance()).startPushWork();
            } else {
                PushManager.unbind(App.getInstance());
                PushController.getInstance(App.getInstance()).registerDevice(1);
                Context ctx = App.getInstance();
                StatHelper.sendStat(
                        ctx.getString(R.string.stat_id_more_push_close),
                        ctx.getString(R.string.stat_category_more),
                        ctx.getString(R.string.stat_ext_more_push_close), null);
            }
        } else if (buttonView == loadImageSwitch) {
            // The flag is saved and passed to ImageLoaderManager.updateNetworkState. A statistic
            // is recorded only when the mode is switched on.
            App.getAppComponents().setNoPictureMode(isChecked);
            ImageLoaderManager.updateNetworkState(isChecked);
            if (isChecked) {
                Context ctx = App.getInstance();
                StatHelper.sendStat(
                        ctx.getString(R.string.stat_id_more_wutu_open),
                        ctx.getString(R.string.stat_category_more),
                        ctx.getString(R.string.stat_ext_more_wutu_open), null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.scan_barcode:
            // The null check keeps a click that arrives after detach from building an Intent
            // without a context.
            Activity activity = getActivity();
            if (activity != null) {
                // Because the parent fragment starts the scanner, the result reaches the parent's
                // onActivityResult first.
                getParentFragment().startActivityForResult(new Intent(activity,
                        CaptureActivity.class), scanRequestCode);
            }
            break;
        case R.id.share_setting:
            // Share settings, about and the promoted-app list each replace the content of
            // frame_root and then record a visit statistic.
            replaceFragment(new ShareSettingFragment(), R.id.frame_root, true,
                    null);
            Context ctx = App.getInstance();
            StatHelper.sendStat(ctx.getString(R.string.stat_more_share_open),
                    ctx.getString(R.string.stat_category_more), null, null);
            break;
        case R.id.about_us:
            replaceFragment(new AboutFragment(), R.id.frame_root, true, null);
            // ctx declared in the share_setting case stays in scope for the later cases, but Java
            // requires it to be assigned again here because the assignment under another case
            // label does not carry over.
            ctx = App.getInstance();
            StatHelper.sendStat(
                    ctx.getString(R.string.stat_id_more_about),
                    ctx.getString(R.string.stat_category_more),
                    ctx.getString(R.string.stat_ext_more_about), null);
            break;
        case R.id.suggestion_and_feedback:
            // Feedback opens as its own activity instead of replacing frame_root.
            activity = getActivity();
            if (activity != null) {
                startActivity(new Intent(activity,
                        FeedbackActivity.class));
            }
            break;
        case R.id.other_app:
            replaceFragment(new OtherAppFragment(), R.id.frame_root, true, null);
            ctx = App.getInstance();
            StatHelper.sendStat(ctx.getString(R.string.stat_more_jingpin),
                    ctx.getString(R.string.stat_category_more), null, null);
            break;
        default:
            break;
        }
    }
}

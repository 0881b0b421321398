/*
 * Shows the app's name and installed version and, on request, asks the update server whether a
 * newer version exists. createView fills both labels from the version_name string and wires the
 * name label and the check-update button to onClick. Pressing the button shows a cancelable
 * loading dialog, aborts any earlier request held in updateRequest and executes a new GET, whose
 * outcome comes back through onRequestFinish or onRequestFailed. updateRequest and resources are
 * package-visible so that UpdateCancelListener can abort the same request and build its toast.
 * UpdateInstallListener and UpdateLaterListener serve the two buttons of the dialog shown when an
 * update is offered.
 */
package com.baidu.baidulife.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.update.UpdateInfo;
import com.baidu.baidulife.update.UpdateResponse;
import com.baidu.tuanlib.items.DebugConfig;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public final class AboutFragment extends ImageLoaderFragment implements
        View.OnClickListener, Tagged {

    /* UI Fields */
    private Button checkUpdateButton;
    private TextView appNameView;
    private TextView currVersionView;

    /**
     * Most recent update-check request, kept so that a new click, onDetach or UpdateCancelListener
     * can abort it. It is never reset to null after a reply arrives.
     */
    RequestSpec updateRequest;
    private String versionName;
    /**
     * Assigned in createView and read by both request callbacks and by UpdateCancelListener, so
     * those must run only after the view has been created.
     */
    Resources resources;

    /**
     * The version shown to the user and sent as the sv parameter comes from the version_name
     * string resource, not from the package manager.
     */
    private static String getVersionName() {
        final String verName = App.getInstance().getString(
                R.string.version_name);
        return verName;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup group) {
        View v = inflater.inflate(R.layout.fragment_about, group, false);
        resources = App.getInstance().getResources();

        checkUpdateButton = (Button) v.findViewById(R.id.about_check_update);
        versionName = getVersionName();

        currVersionView = (TextView) v.findViewById(R.id.about_curr_ver);
        // Both labels use format strings that take versionName as their argument.
        currVersionView.setText(resources.getString(R.string.about_curr_ver_tip, versionName));
        appNameView = (TextView) v.findViewById(R.id.about_app_name);
        String appName = resources.getString(R.string.about_brand_name, versionName);
        appNameView.setText(resources.getString(R.string.about_brand_name,
                versionName));

        // In debug builds the label gets the suffix. The same flag decides whether tapping the
        // label opens the debug screen in onClick.
        if (DebugConfig.isDebug()) {
            appName += " (Debug)";
        }
        appNameView.setText(appName);
        appNameView.setOnClickListener(this);

        checkUpdateButton.setOnClickListener(this);

        return v;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.about_title_name);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.about_check_update) {
            // The dialog is shown first, so a cancel by the user reaches UpdateCancelListener,
            // which aborts whatever updateRequest holds at that moment.
            showLoading(new UpdateCancelListener(this));
            // Aborting the earlier request keeps repeated clicks from producing two replies and
            // two dialogs.
            if (updateRequest != null) {
                getMapiService().abort(updateRequest, AboutFragment.this, true);
            }

            StringBuilder urlBuilder = new StringBuilder(AppConfig
                    .getInstance().getUpdateUrl());

            // qt and key are fixed values and osv is sent empty. sv carries the installed version
            // for the server to compare, and channel comes from App.
            Map<String, Object> paramMap = new HashMap<>();

            paramMap.put("qt", "upv");
            paramMap.put("key", "YOUR_UPDATE_APP_KEY");
            paramMap.put("osv", "");
            paramMap.put("sv", getVersionName());
            paramMap.put("channel", App.getInstance().getChannel());

            // The parameters are attached to the update URL from AppConfig, and the reply is
            // parsed into UpdateResponse.
            updateRequest = RequestBuilder.buildGet(urlBuilder.toString(), Priority.DISABLED,
                    UpdateResponse.class, paramMap);
            getMapiService().exec(updateRequest, this);

            Context ctx = App.getInstance();
            // The statistic is sent on every click, before any reply and whatever the reply turns
            // out to be.
            StatHelper.sendStat(
                    ctx.getString(R.string.stat_id_more_about_update),
                    ctx.getString(R.string.stat_category_about),
                    ctx.getString(R.string.stat_ext_more_about_update), null);
        } else if (v.getId() == R.id.about_app_name) {
            // Outside debug builds, tapping the name does nothing. In debug builds it fires a VIEW
            // intent on the app's own debug URI.
            if (DebugConfig.isDebug()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("baidulife://debug")));
            }
        }
    }

    @Override
    public final void onDetach() {
        // Aborting here keeps a late reply from reaching a fragment that no longer has an activity
        // for its toast or dialog.
        if (updateRequest != null) {
            getMapiService().abort(updateRequest, AboutFragment.this, true);
        }
        super.onDetach();
    }

    @Override
    public final void onRequestFailed(Request arg0, Response arg1) {
        // A transport failure gets the same generic toast as a malformed reply.
        dismissLoading();
        showToast(resources.getString(R.string.about_check_update_fail));
    }

    @Override
    public final void onRequestFinish(Request arg0, Response arg1) {
        // The cast requires the service to deliver an ApiResponse to this callback. Any other
        // Response type would throw ClassCastException.
        com.baidu.tuanlib.service.request.ApiResponse r = (com.baidu.tuanlib.service.request.ApiResponse) arg1;
        dismissLoading();

        // instanceof is also false for a null result, so an empty body ends here with the failure
        // toast.
        if (!(r.getResult() instanceof UpdateResponse)) {
            showToast(resources.getString(R.string.about_check_update_fail));
            return;
        }

        final UpdateResponse updateResp = (UpdateResponse) r.getResult();
        // A reply with no result block or no error code counts as a failed check, not as "already
        // latest".
        if (updateResp == null || updateResp.result == null
                || updateResp.result.error == null) {
            showToast(resources.getString(R.string.about_check_update_fail));
            return;
        }

        // Only error "0" together with content means an update exists. Any other code, or "0"
        // without content, is shown as already up to date. For example, error "0" with content
        // version "2.1" yields a dialog titled with the update_available text followed by "2.1".
        if (!"0".equals(updateResp.result.error)
                || updateResp.content == null) {
            showToast(resources.getString(R.string.about_already_latest_ver_tip));
            return;
        }

        final UpdateInfo info = updateResp.content;

        // The message is info.desc. The positive button hands info to UpdateInstallListener; the
        // negative button only dismisses the dialog and records a statistic.
        new AlertDialog.Builder(getActivity())
                .setTitle(
                        new StringBuilder(App.getInstance().getString(
                                R.string.update_available)).append(info.version).toString())
                .setMessage(info.desc)
                .setPositiveButton(
                        App.getInstance().getString(R.string.update_ok),
                        new UpdateInstallListener(this, info))
                .setNegativeButton(
                        App.getInstance().getString(R.string.cancel),
                        new UpdateLaterListener(this)).create().show();
    }

    /**
     * Progress and start events are ignored because onClick has already shown the loading dialog.
     */
    @Override
    public final void onRequestProgress(Request arg0, int arg1, int arg2) {

    }

    @Override
    public final void onRequestStart(Request arg0) {

    }
}

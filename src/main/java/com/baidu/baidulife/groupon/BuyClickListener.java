/*
 * Handles the buy button on the groupon detail page. It blocks purchases that have not started yet
 * or have expired, showing a toast instead. Otherwise it sends a purchase stat event and then
 * either opens the order page or asks the user to log in. After a successful login, the owner
 * opens the order page through its login callbacks.
 */
package com.baidu.baidulife.groupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;

final class BuyClickListener implements View.OnClickListener {
    final GrouponDetailFragment owner;

    BuyClickListener(GrouponDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A limit_type of 1 shows the not-yet-started tip and stops here, so no stat is sent.
        if (owner.grouponDetail.tuan.limit_type == 1) {
            UiUtils.showToastResId(R.string.groupon_detial_action_notbegin_tip);
            return ;
        }
        // A negative groupon_end_day counts as expired; a value of zero still lets the purchase go
        // ahead.
        if (owner.grouponDetail.tuan.groupon_end_day < 0) {
            UiUtils.showToastResId(R.string.groupon_detial_expired_toast);
            return ;
        }
        
        Context ctx = App.getInstance();
        String statId = "";
        String statExt = "";
        // Only goods types 3 and 2 have stat ids. For any other type, the event is sent with empty
        // id and extra strings.
        if (owner.grouponDetail.tuan.groupon_goodstype == 3) {
            statId = ctx.getString(R.string.stat_id_groupon_own_web_buy);
            statExt = ctx.getString(R.string.stat_ext_groupon_own_web_buy);
        } else if (owner.grouponDetail.tuan.groupon_goodstype == 2) {
            statId = ctx.getString(R.string.stat_id_groupon_agency_web_buy);
            statExt = ctx.getString(R.string.stat_ext_groupon_agency_web_buy);
        }
        // The event label is infoBean's string form, or the stat_unknown resource when no search
        // parameters were passed.
        StatHelper.sendStat(statId,
                owner.infoBean != null ? owner.infoBean.toString() : ctx.getString(R.string.stat_unknown), statExt,
                StatHelper.buildStatParams(owner.infoBean, owner.source));

        final AccountManager aManager = AccountManager.getInstance();
        final String uid = aManager.getUserId();
        
        // An empty or null user id counts as logged out. The owner is passed as both the fragment
        // and the share-login listener, so onLoginByShare or onActivityResult can continue to the
        // order page.
        if (!TextUtils.isEmpty(uid)) {
            owner.openOrderPage();
        } else {
            LoginHelper.login(owner, owner);
        }
    }
}

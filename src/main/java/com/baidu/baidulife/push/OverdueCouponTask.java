/*
 * Runs once a day from PushController's timer to warn about coupons that end soon. It counts promo
 * rows whose end time falls within the next 72 hours and that have not been notified yet. If there
 * are any, it shows one text notification with that count and then flags those rows as notified,
 * so the next run does not repeat the warning. The database helper is fetched on each run and
 * closed in the finally block.
 */
package com.baidu.baidulife.push;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.common.util.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.TimerTask;

final class OverdueCouponTask extends TimerTask {

    final PushController pushController;

    private OverdueCouponTask(PushController pushController) {
        this.pushController = pushController;
    }

    OverdueCouponTask(PushController pushController, byte b) {
        this(pushController);
    }

    @Override
    public final void run() {
        GlobalDbHelper dbHelper = null;
        try {
            dbHelper = GlobalDbHelper.getInstance(pushController.context);
            long now = System.currentTimeMillis();
            int overdueCouponCount = 0;
            // 获取72小时之后的时间
            int date = (int)((now + 72 * 60 * 60 * 1000) / 1000);

            Dao promDao = dbHelper.getPromoDetailDao();
            QueryBuilder qb = promDao.queryBuilder();
            Where where = qb.where();
            // 查找到期时间在72小时之内且尚未通知的优惠券的数量，以通知客户端
            where.le("promoendtime", Integer.valueOf(date));
            where.and().eq("hasNotify", Boolean.valueOf(false));
            // Turns the query into a COUNT, so countOf returns only the number of matching rows.
            qb.setCountOf(true);
            overdueCouponCount = (int)promDao.countOf(qb.prepare());
            if (overdueCouponCount > 0) {
                Logger2.log("PushController", "overdueCouponCount:" + overdueCouponCount);
                String textStr =
                        pushController.context.getString(R.string.coupons_going_overdue,
                                String.valueOf(overdueCouponCount));
                PushController.showTextNotification(App.getInstance().getString(R.string.app_name),
                        textStr, pushController.context);
                // 标记为已通知
                UpdateBuilder uBuilder = promDao.updateBuilder();
                uBuilder.where().le("promoendtime", Integer.valueOf(date));
                uBuilder.updateColumnValue("hasNotify", Boolean.valueOf(true));
                uBuilder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}

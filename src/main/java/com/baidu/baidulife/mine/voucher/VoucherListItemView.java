/*
 * Row view for one voucher: it inflates its layout once, and then bind fills every field from a
 * VoucherInfo, so a recycled row keeps nothing from its last voucher. bind converts the
 * denomination and threshold from fen to yuan and prints the validity range as dates. It shows an
 * expiry hint when fewer than three whole days remain, stamps used and expired vouchers, and
 * colours the amount by its value level. Each constructor calls bind(null), which binds an empty
 * VoucherInfo.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 代金券列表中的单条代金券
 *
 */
public class VoucherListItemView extends LinearLayout {
    private TextView name;
    private TextView limit;
    private TextView time;
    private TextView label;
    private TextView value;
    private View expireHint;
    // 处于各种状态时显示的印章图标
    private ImageView stamp;

    /**
     * Never null after construction, because bind puts an empty VoucherInfo in place of null.
     */
    private VoucherInfo voucher = new VoucherInfo();

    public VoucherListItemView(Context context) {
        super(context);
        initViews();
        // bind writes into the views, so initViews must run before it.
        bind(null);
    }

    public VoucherListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bind(null);
    }

    public VoucherListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        bind(null);
    }

    /**
     * Splits fen into yuan and a remainder and pads a one-digit remainder: 1500 gives "15", 1250
     * gives "12.50" and 1205 gives "12.05".
     */
    private static String formatAmount(int amount) {
        int yuan = amount / 100;
        int fen = amount % 100;
        String text;
        if (fen == 0) {
            text = String.valueOf(yuan);
        } else if (fen >= 10) {
            text = yuan + "." + fen;
        } else {
            text = yuan + ".0" + fen;
        }
        return text;
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.voucher_list_item, null);
        // Any existing children are removed before the layout is added; the layout is inflated
        // without a parent, so addView supplies its width and height.
        removeAllViews();
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        name = (TextView) view.findViewById(R.id.voucher_name);
        limit = (TextView) view.findViewById(R.id.voucher_limit);
        time = (TextView) view.findViewById(R.id.voucher_time);
        label = (TextView) view.findViewById(R.id.voucher_label);
        value = (TextView) view.findViewById(R.id.voucher_value);
        expireHint = view.findViewById(R.id.voucher_about_to_expire);
        stamp = (ImageView) view.findViewById(R.id.voucher_stamp);
    }

    final void bind(VoucherInfo voucher) {
        if (voucher == null) {
            this.voucher = new VoucherInfo();
        } else {
            this.voucher = voucher;
        }
        {
            // 时间格式
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            // 有效期开始结束时间
            Date startDate = new Date((long) this.voucher.start_time * 1000);
            // The times are in seconds. Casting to long before multiplying by 1000 keeps values
            // above about 2,147,483 seconds from overflowing int. The same Date is then reset to
            // the expiry time, and both are formatted in the device's default time zone.
            String timeStart = df.format(startDate);
            startDate.setTime((long) this.voucher.expired_time * 1000);
            String timeEnd = df.format(startDate);
            String timeDescription = App.getInstance().getResources()
                    .getString(R.string.voucher_time, timeStart, timeEnd);

            name.setText(App.getInstance().getString(
                    R.string.voucher_title_pattern,
                    formatAmount(this.voucher.voucher_denomination)));

            // A zero or negative threshold shows the no-limit text; otherwise, for example, 3000
            // fen is shown as 30.
            if (this.voucher.voucher_minipay <= 0) {
                limit.setText(R.string.voucher_no_limit);
            } else {
                limit.setText(App.getInstance().getString(
                        R.string.voucher_limit_pattern,
                        formatAmount(this.voucher.voucher_minipay)));
            }

            time.setText(timeDescription);
            value.setText(formatAmount(this.voucher.voucher_denomination));

            // 即将过期提示
            expireHint.setVisibility(View.GONE);
            // The hint is hidden first so a recycled row never keeps it. It shows only before
            // expiry and when the whole days left, rounded down, are under 3: 200000 seconds left
            // is 2 days and shows it, while 259200 is exactly 3 and hides it.
            if (this.voucher.expired_time > this.voucher.server_time) {
                // 计算相隔天数
                int remainingDays = (this.voucher.expired_time - this.voucher.server_time) / (3600 * 24);
                if (remainingDays < 3) {
                    // 距离过期时间小于3天
                    expireHint.setVisibility(View.VISIBLE);
                }
            }

            // 处理特殊状态
            if (VoucherStatus.USED.id == this.voucher.voucher_status) {
                stamp.setImageResource(R.drawable.voucher_status_used);
                stamp.setVisibility(View.VISIBLE);
            } else if (VoucherStatus.EXPIRED.id == this.voucher.voucher_status) {
                stamp.setImageResource(R.drawable.voucher_status_expired);
                stamp.setVisibility(View.VISIBLE);
            } else {
                // Unused and any unrecognised status codes hide the stamp.
                stamp.setVisibility(View.GONE);
            }
        }

        {
            // 不同面值代金券使用不同颜色
            int color = VoucherColorLevel.fromValue(this.voucher.voucher_denomination).color;

            // Expired overrides the level colour; for example, 800 fen would otherwise get
            // voucher_value_color_2.
            if (VoucherStatus.EXPIRED.id == this.voucher.voucher_status) {
                color = R.color.voucher_value_color_expired;
            }

            // getColor turns the resource id into a colour value; the label and the amount always
            // share one colour.
            label.setTextColor(App.getInstance().getResources().getColor(color));
            value.setTextColor(App.getInstance().getResources().getColor(color));
        }
    }

}

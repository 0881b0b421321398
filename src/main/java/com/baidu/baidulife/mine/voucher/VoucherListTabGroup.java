/*
 * Tab strip for the unused, used and expired voucher lists, with a red-line indicator drawn at the
 * top. initTabs finds the status label inside each of the first three tabs and installs a listener
 * that keeps exactly one label selected.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.AnimLabelTab;
import com.baidu.baidulife.view.AnimLabelTabGroup;

/**
 * 代金券列表Tab
 *
 */
public class VoucherListTabGroup extends AnimLabelTabGroup {
    TextView[] statusLabels;
    private final int unusedIndex = 0;
    private final int usedIndex = 1;
    private final int expiredIndex = 2;
    private final int extraIndex = 3;

    public VoucherListTabGroup(Context context) {
        super(context);
    }

    public VoucherListTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final Drawable getIndicatorDrawable() {
        return getResources().getDrawable(R.drawable.tab_indicator_style_redline);
    }

    @Override
    protected final void initTabs() {
        // extraIndex, which is 3, sets the array length, giving slots 0 to 2. getTabs must hold at
        // least three tabs, in unused, used and expired order, or the label lookups fail.
        statusLabels = new TextView[extraIndex];

        statusLabels[unusedIndex] = (TextView) ((AnimLabelTab) getTabs().get(unusedIndex))
                .findViewById(R.id.voucher_status_unused);
        statusLabels[usedIndex] = (TextView) ((AnimLabelTab) getTabs().get(usedIndex))
                .findViewById(R.id.voucher_status_used);
        statusLabels[expiredIndex] = (TextView) ((AnimLabelTab) getTabs().get(expiredIndex))
                .findViewById(R.id.voucher_status_expired);

        // The listener reads statusLabels, so it is installed only after the array is filled.
        setTabListener(new VoucherTabListener(this));
    }

    @Override
    public final boolean isIndicatorAtTop() {
        return true;
    }
}

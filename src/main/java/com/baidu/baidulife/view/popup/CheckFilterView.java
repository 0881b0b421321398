/*
 * Renders a type-1 FilterItem as a titled checkbox with a sliding indicator image. selectedIndex
 * is kept at 0 or 1 to mirror the checked state, and FilterItemView.getSelectedValue turns it into
 * the value of the option at that index.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.R;

/**
 * 纯复选框
 * */
public final class CheckFilterView extends FilterItemView implements CompoundButton.OnCheckedChangeListener {

    /**
     * 以一个筛选条目构造
     * @param context 上下文
     * @param item 筛选项
     */
    public CheckFilterView(Context context, FilterItem item) {
        super(context, item);
    }

    /**
     * 直接索引确定某个选择，0未选择，1已选择，大于0认为已选择
     * @param index 选项索引
     */
    @Override
    public final void selectIndex(int index) {
        selectedIndex = index;
        // Clamps any index into the two-state range: 0 or a negative value becomes 0, and any
        // positive value, for example 3, becomes 1.
        selectedIndex = (index > 0) ? 1 : 0;
        CheckBox cb = (CheckBox) view.findViewById(R.id.cf_check_check);
        // setChecked notifies onCheckedChanged only when the state changes, so the slider moves
        // only on a real change; selectedIndex is already set either way.
        cb.setChecked(selectedIndex == 1);
    }

    /**
     * 构造一个复选框控件
     */
    @Override
    protected final void buildView() {
        // 类型1为复选框
        if (item != null && item.isValid() && item.type == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_cf_content_check, null);

            TextView tv = (TextView) view.findViewById(R.id.cf_check_title);
            tv.setText(item.title);

            CheckBox cb = (CheckBox) view.findViewById(R.id.cf_check_check);
            // The listener is attached before selectIndex, so an item preset to checked fires
            // onCheckedChanged and moves the slider to the right.
            cb.setOnCheckedChangeListener(this);

            selectIndex(item.selectedIndex);
        }
    }

    /**
     * CheckBox事件监听器
     * @param buttonView
     * @param isChecked
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ImageView slideBar = (ImageView) view.findViewById(R.id.cf_check_slider);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slideBar.getLayoutParams();
        // The slider sits at the right edge when checked and at the left when unchecked; the OR
        // keeps it vertically centred in both cases.
        params.gravity = isChecked ? Gravity.RIGHT : Gravity.LEFT;
        params.gravity |= Gravity.CENTER_VERTICAL;
        slideBar.setLayoutParams(params);

        selectedIndex = isChecked ? 1 : 0;
    }
}

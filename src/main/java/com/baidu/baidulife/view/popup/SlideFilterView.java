/*
 * Renders a type-4 FilterItem as one row of radio buttons under a title, one button per option
 * with equal weight. Each button is tagged with its option index as a Long. selectIndex and
 * onCheckedChanged use the tag to uncheck the previous button and reset its colour, then check and
 * colour the new one. selectedIndex holds the index that FilterItemView.getSelectedValue reads.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.baidulife.R;

/**
 * 滚动条样RadionButton，每个网格宽度相同
 * */
public final class SlideFilterView extends FilterItemView implements CompoundButton.OnCheckedChangeListener {

    /**
     * 构造函数
     * @param context 上下文
     * @param item 滑条
     */
    public SlideFilterView(Context context, FilterItem item) {
        super(context, item);
    }

    /**
     * 设置按钮选中状态及文字颜色，按钮为null时忽略
     * @param button 控件对象
     * @param isChecked 选中状态
     */
    private void setButtonChecked(RadioButton button, boolean isChecked) {
        if (button != null) {
            button.setChecked(isChecked);
            if (isChecked) {
                button.setTextColor(context.getResources().getColor(
                        R.color.compound_filter_text_slide_checked));
            } else {
                button.setTextColor(context.getResources().getColor(R.color.compound_filter_text));
            }
        }
    }

    /**
     * 直接选择确定索引的txt
     * @param index
     */
    @Override
    public final void selectIndex(int index) {
        // 使得上次选择失效
        setButtonChecked((RadioButton) view.findViewWithTag(Long.valueOf(selectedIndex)), false);
        // The lookup above uses the old index; an index with no button gives null from
        // findViewWithTag, which setButtonChecked ignores.
        selectedIndex = index;
        // 激活当前选择
        setButtonChecked((RadioButton) view.findViewWithTag(Long.valueOf(index)), true);
    }

    /**
     * 动态构建滑动条内容
     */
    @Override
    protected final void buildView() {
        // 类型4为滑条
        if (item != null && item.isValid() && item.type == 4) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_cf_content_slide, null);

            ((TextView) view.findViewById(R.id.cf_slide_title)).setText(item.title);
            LinearLayout grid = (LinearLayout) view.findViewById(R.id.cf_slide_grid);
            // Unlike the grid, all options share a single row, so each extra option narrows every
            // button.
            for (int i = 0; i < item.options.length; ++i) {
                RadioButton button = (RadioButton) inflater.inflate(
                        R.layout.layout_cf_content_slide_item, null);
                button.setText(item.options[i].label);
                button.setOnCheckedChangeListener(this);
                button.setTag(Long.valueOf(i));
                grid.addView(button);
                // The button is inflated without a parent, so its params exist only after addView;
                // weight 1 on each button splits the row among them.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button
                        .getLayoutParams();
                params.weight = 1f;
                button.setLayoutParams(params);
            }

            // Applies the preset index only after every tagged button is in place.
            selectIndex(item.selectedIndex);
        }
    }

    /**
     * RadioButton单选监听
     * @param buttonView
     * @param isChecked
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores uncheck events and views without a Long tag, so only the newly checked button
        // changes selectedIndex.
        if (buttonView != null && buttonView.getTag() != null && buttonView.getTag() instanceof Long
                && isChecked) {
            // 使得上次选择失效
            setButtonChecked((RadioButton) view.findViewWithTag(Long.valueOf(selectedIndex)), false);
            selectedIndex = ((Long) buttonView.getTag()).intValue();
            // 激活本次选择
            setButtonChecked((RadioButton) buttonView, true);
        }
    }

}

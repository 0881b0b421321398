/*
 * Renders a type-2 FilterItem as a grid of radio buttons, three per row, built from nested
 * horizontal LinearLayouts with spacer views between rows and columns. Each button is tagged with
 * its option index as a Long. selectIndex and onCheckedChanged use that tag to find the previously
 * selected button, uncheck it and reset its colour, then check and colour the new one. The buttons
 * sit in plain LinearLayouts, not a RadioGroup, so this tag lookup is what clears the earlier
 * choice.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.baidulife.R;

/**
 * 网格框：类似于菜品筛选时筛选项
 * */
public final class GridFilterView extends FilterItemView implements CompoundButton.OnCheckedChangeListener {

    /*
     * grid布局每行3个项
     */
    private static final int GRID_ROW_ITEM = 3;

    /**
     * 创建网格筛选列表
     * @param context 上下文
     * @param item 筛选项
     */
    public GridFilterView(Context context, FilterItem item) {
        super(context, item);
    }

    /**
     * 设置按钮选中状态及文字颜色，按钮为null时忽略
     * @param button 目标按钮
     * @param isChecked 选择状态
     */
    private void setButtonChecked(RadioButton button, boolean isChecked) {
        if (button != null) {
            button.setChecked(isChecked);
            if (isChecked) {
                button.setTextColor(context.getResources().getColor(
                        R.color.compound_filter_text_grid_checked));
            } else {
                button.setTextColor(context.getResources().getColor(R.color.compound_filter_text));
            }
        }
    }

    /**
     * @return 网格间隔转换为像素
     */
    private int getSpacingPx() {
        // Converts 10 dp to pixels, rounding to the nearest: at density 1.5 this gives (int) 15.5
        // = 15, and at 2.0 it gives 20.
        return (int) (context.getResources().getDisplayMetrics().density * 10f + 0.5f);
    }

    /**
     * 选择指定索引处的txt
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
     * 动态建立grid
     */
    @Override
    protected final void buildView() {
        // 类型2为网格
        if (item != null && item.isValid() && item.type == 2) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_cf_content_grid, null);

            TextView tv = (TextView) view.findViewById(R.id.cf_grid_title);

            tv.setText(item.title);

            LinearLayout grid = (LinearLayout) view.findViewById(R.id.cf_grid_grid);

            // rc为行号，cc为列号
            LinearLayout row = null;
            // The bound rounds the option count up to whole rows: 7 options give ((7 - 1) / 3 + 1)
            // * 3 = 9 cells, so the last row has one button and two blank views.
            for (int i = 0, rc, cc; i < ((item.options.length - 1) / GRID_ROW_ITEM + 1)
                    * GRID_ROW_ITEM; ++i) {
                rc = i / GRID_ROW_ITEM;
                cc = i % GRID_ROW_ITEM;
                // Column 0 starts a new row; each row after the first gets a full-width spacer 10
                // dp high above it.
                if (cc == 0) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    if (rc > 0) {
                        View gapVertical = new View(context);
                        gapVertical.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, getSpacingPx()));
                        grid.addView(gapVertical);
                    }
                    grid.addView(row);
                }

                View item = null;
                // Real options get a radio button; cells past the last option are plain empty
                // views that keep the columns aligned.
                if (i < this.item.options.length) {
                    item = inflater.inflate(R.layout.layout_cf_content_grid_item, null);
                    ((RadioButton) item).setText(this.item.options[i].label);
                    ((RadioButton) item).setOnCheckedChangeListener(this);
                    // selectIndex and onCheckedChanged find this button by its Long tag; the blank
                    // filler views have no tag.
                    item.setTag(Long.valueOf(i));
                } else {
                    item = new View(context);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every cell, including the blank ones, gets the same weight in its row.
                params.weight = 1f;
                item.setLayoutParams(params);

                // 列上加水平间隔
                if (cc > 0) {
                    View gapHorizontal = new View(context);
                    gapHorizontal.setLayoutParams(new LinearLayout.LayoutParams(getSpacingPx(),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    row.addView(gapHorizontal);
                }
                row.addView(item);
            }

            // Applies the preset index only after all tagged buttons exist, because selectIndex
            // finds buttons by tag.
            selectIndex(this.item.selectedIndex);
        }
    }

    /**
     * 选择监听器
     * @param buttonView
     * @param isChecked
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only check events from tagged buttons are handled; uncheck events, including the one
        // this method causes on the previous button, are ignored.
        if (buttonView.getTag() != null && buttonView.getTag() instanceof Long && isChecked) {
            // 使得上次选择失效
            setButtonChecked((RadioButton) view.findViewWithTag(Long.valueOf(selectedIndex)), false);
            // The tag is the option index, so checking the button tagged 4 makes getSelectedValue
            // return options[4].value.
            selectedIndex = ((Long) buttonView.getTag()).intValue();
            // 激活本次选择
            setButtonChecked((RadioButton) buttonView, true);
        }
    }
}

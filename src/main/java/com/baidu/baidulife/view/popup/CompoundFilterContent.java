/*
 * Builds the body of a compound filter popup for one FilterSection: a titled container with one
 * view per supported FilterItem, thin dividers between them, and a confirm button. It holds the
 * FilterSelection that syncSelection either applies to the views or fills from them, keyed by each
 * item's key. Views are inflated only when the section has items; otherwise rootView and itemViews
 * stay null.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;

public final class CompoundFilterContent {

    /**
     * Arguments for syncSelection: false copies view state into the selection, true applies the
     * selection to the views.
     */
    public static boolean FLAG_SAVE = false;
    public static boolean FLAG_RESTORE = true;

    protected FilterSection group;
    protected FilterSelection selection;
    protected Context context;
    protected View rootView;
    protected FilterItemView[] itemViews;

    /**
     * 初始化筛选器内容，该部分脱离于PopupView单独存在，便于复用和代码清晰
     * @param context 上下文
     * @param content 内容变量
     * @param memory 已保存的选择
     */
    public CompoundFilterContent(Context context, FilterSection content,
            FilterSelection memory) {
        this.context = context;
        group = content;
        // A non-null memory is held by reference, so saving through syncSelection writes into the
        // caller's object.
        selection = memory;

        if (group != null && group.hasItems()) {
            this.rootView = LayoutInflater.from(context).inflate(
                    R.layout.layout_cf_content, null);
            if (group.title != null && group.title.length() != 0) {
                TextView tv = (TextView) rootView.findViewById(R.id.cf_bg_title);
                tv.setText(group.title);
            } else {
                // Without a title, the whole title area is taken out of the layout instead of
                // showing empty text.
                rootView.findViewById(R.id.cf_bg_title_area).setVisibility(View.GONE);
            }

            buildItems();
        }
    }

    /**
     * 重建选项列表
     */
    private void buildItems() {
        if (group != null && group.hasItems()) {

            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.cf_bg_content);
            // Clearing first lets buildItems run again on the same root without duplicating rows.
            layout.removeAllViews();

            itemViews = null;

            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout content = (LinearLayout) rootView.findViewById(R.id.cf_bg_content);
            // itemViews keeps the same indices as group.items; slots for null items or unsupported
            // types stay null, and syncSelection skips them.
            itemViews = new FilterItemView[group.items.length];
            for (int i = 0; i < group.items.length; ++i) {
                FilterItem item = group.items[i];

                if (item == null) {
                    continue;
                }

                FilterItemView itemView = null;
                // Type codes map to views: 1 is a checkbox, 2 a grid, 4 a slider. Any other code
                // adds nothing to the layout.
                switch (item.type) {
                    case 1: // 复选框
                        itemView = new CheckFilterView(context, item);
                        break;
                    case 2: // 网格
                        itemView = new GridFilterView(context, item);
                        break;
                    case 4: // 滑条
                        itemView = new SlideFilterView(context, item);
                        break;
                    default:
                }

                if (itemView != null) {
                    itemViews[i] = itemView;
                    // The test uses the item index, not the count of views added, so only the item
                    // at index 0 goes without a divider above it.
                    if (i != 0) {
                        View line = inflater.inflate(R.layout.layout_cf_content_divider, null);
                        content.addView(line);
                        // Reads the params the LinearLayout assigned in addView, then sets them to
                        // full width and a height of 1 pixel.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line
                                .getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params.height = 1;
                        line.setLayoutParams(params);
                    }

                    content.addView(itemView.getView());
                }
            }
        }
    }

    /**
     * 保存或恢复选项值
     * @param isSet FLAG_RESTORE恢复到控件，FLAG_SAVE从控件保存
     */
    public final void syncSelection(boolean isSet) {
        if (isSet == FLAG_RESTORE) {
            if (selection != null) {
                for (int i = 0; i < itemViews.length; ++i) {
                    if (itemViews[i] == null) {
                        continue;
                    }
                    String key = itemViews[i].item.key;
                    // Picks the first option whose value equals the saved string; a missing key,
                    // or a value no option has, leaves that view as it is.
                    String value = (String) selection.values.get(key);
                    for (int j = 0; j < itemViews[i].item.options.length; ++j) {
                        if (value != null && value.equals(itemViews[i].item.options[j].value)) {
                            itemViews[i].selectIndex(j);
                            break;
                        }
                    }
                }
            }
        } else if (isSet == FLAG_SAVE) {
            if (selection == null) {
                selection = new FilterSelection();
            }

            // Save replaces every stored value. Each view writes its key even when
            // getSelectedValue returns null.
            selection.values.clear();
            for (int i = 0; i < itemViews.length; ++i) {
                if (itemViews[i] == null) {
                    continue;
                }
                String key = itemViews[i].item.key;
                String value = itemViews[i].getSelectedValue();
                selection.values.put(key, value);
            }
        }
    }

    /**
     * @return View对象
     */
    public final View getRootView() {
        return rootView;
    }

    /**
     * 注册确认按钮监听器
     * @param listener 监听器
     */
    public final void setConfirmListener(View.OnClickListener listener) {
        // Needs rootView, which exists only for a section with items.
        Button button = (Button) rootView.findViewById(R.id.cf_bg_btn);
        button.setOnClickListener(listener);
    }
}

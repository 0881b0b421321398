/*
 * Collects a title view and left and right button models, which build wraps in a TitleBar. Each
 * setter returns this for chaining. Each button setter clears its side's list before adding, so
 * the last call wins. An invalid argument, such as a zero resource id, a null listener or empty
 * text, leaves that side empty.
 */
package com.baidu.baidulife.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.util.ArrayList;

/**
 * 标题栏组件构建器
 */
public final class TitleBarBuilder implements Cloneable {

    View titleView = null;
    ArrayList leftButtons = new ArrayList();
    ArrayList rightButtons = new ArrayList();

    /** 获取新的标题栏 */
    public final TitleBar build() {
        return new TitleBar(this);
    }

    /** 设置标题 */
    public final TitleBarBuilder setTitle(int resId) {
        // A resource id of 0 becomes a null title, which still inflates a text title view with no
        // text.
        return this.setTitle(resId == 0 ? null : App.getInstance().getString(resId));
    }

    /** 设置标题视图 */
    public final TitleBarBuilder setTitleView(View view) {
        this.titleView = view;
        return this;
    }

    /** 设置标题文字 */
    public final TitleBarBuilder setTitle(String title) {
        // Inflates a new title view on each call, replacing any view set earlier. The layout's
        // root must be a TextView for the cast below.
        titleView = LayoutInflater.from(App.getInstance()).inflate(R.layout.title_bar_text, null);
        ((TextView) titleView).setText(title);
        return this;
    }

    /** 设置左按钮 */
    public final TitleBarBuilder setLeftButton(int resId, View.OnClickListener listener) {
        // The list is cleared before the check, so a zero id or null listener removes any existing
        // left button.
        leftButtons.clear();
        if (resId != 0 && listener != null) {
            TitleBarButton model = new TitleBarButton();
            model.text = null;
            model.iconRes = resId;
            model.listener = listener;
            model.widthRes = 0;
            model.heightRes = 0;
            model.marginRes = 0;
            setLeftButtons(model);
        }
        return this;
    }

    /** 设置左按钮 */
    public final TitleBarBuilder setLeftButton(String text, View.OnClickListener listener) {
        leftButtons.clear();
        // Empty or null text, or a null listener, leaves the left side with no button.
        if (!TextUtils.isEmpty(text) && listener != null) {
            TitleBarButton model = new TitleBarButton();
            model.text = text;
            model.iconRes = 0;
            model.listener = listener;
            model.marginRes = R.drawable.btn_choose_city;
            model.widthRes = 0;
            model.heightRes = 0;
            setLeftButtons(model);
        }
        return this;
    }

    /**
     * 设置左按钮
     */
    private final TitleBarBuilder setLeftButtons(TitleBarButton... models) {
        leftButtons.clear();
        // A null entry throws partway through, leaving the models before it already in the list.
        for (TitleBarButton model : models) {
            if (model == null) {
                throw new IllegalArgumentException("ButtonModel not allow null");
            }
            leftButtons.add(model.clone());
        }
        return this;
    }

    /** 设置右按钮 */
    public final TitleBarBuilder setRightButtons(TitleBarButton... models) {
        rightButtons.clear();
        for (TitleBarButton model : models) {
            if (model == null) {
                throw new IllegalArgumentException("ButtonModel not allow null");
            }
            // The result of each model's clone() is stored, not the caller's object.
            rightButtons.add(model.clone());
        }
        return this;
    }

    /** 设置右按钮(图标) */
    public final TitleBarBuilder setRightButton(int resId, View.OnClickListener listener) {
        rightButtons.clear();
        if (resId != 0 && listener != null) {
            TitleBarButton model = new TitleBarButton();
            model.text = null;
            model.iconRes = resId;
            model.listener = listener;
            model.widthRes = 0;
            model.heightRes = 0;
            model.marginRes = 0;
            // Unlike setRightButtons, the newly created model is added directly without clone().
            rightButtons.add(model);
        }
        return this;
    }

    /** 设置右按钮(文字) */
    public final TitleBarBuilder setRightButton(String text, View.OnClickListener listener) {
        rightButtons.clear();
        if (!TextUtils.isEmpty(text) && listener != null) {
            TitleBarButton model = new TitleBarButton();
            model.text = text;
            model.iconRes = 0;
            model.listener = listener;
            model.marginRes = 0;
            model.widthRes = 0;
            model.heightRes = 0;
            rightButtons.add(model);
        }
        return this;
    }

}

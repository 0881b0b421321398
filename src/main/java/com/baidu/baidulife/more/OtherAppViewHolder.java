/*
 * Caches one row's icon, name and description views so that OtherAppAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.baidu.baidulife.more;

import android.widget.ImageView;
import android.widget.TextView;

class OtherAppViewHolder {
    ImageView icon;
    TextView name;
    TextView desc;

    private OtherAppViewHolder() {}

    OtherAppViewHolder(final byte ignored) {
        this();
    }
}

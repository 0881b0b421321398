/*
 * Label views shared by the groupon row holders: the name and the status.
 */
package com.baidu.baidulife.mine.groupon;

import android.widget.TextView;

public abstract class GrouponViewHolderBase {
    protected TextView nameView;
    protected TextView statusView;

    protected GrouponViewHolderBase() {}
}

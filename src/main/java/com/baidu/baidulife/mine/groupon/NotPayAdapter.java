/*
 * Row adapter used by GrouponPayFragment: the shared groupon row plus a NotPayItemBinder detail
 * module.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.view.detail.ModuleBuilder;

final class NotPayAdapter extends GrouponItemAdapter {
    public NotPayAdapter(GrouponPayFragment owner) {
        super(owner);
    }

    @Override
    protected final ModuleBuilder createBuilder() {
        return super.createBuilder().addDetail(new NotPayItemBinder());
    }
}

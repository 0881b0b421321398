/*
 * Pager adapter for GuideActivity's three guide pages. Each page view is inflated on first request
 * and cached in an array, so instantiateItem returns the same view object for a position every
 * time. destroyItem only detaches that view from the container and keeps it in the cache. Only the
 * third page wires its enter button, to the activity's skip listener.
 */
package com.baidu.baidulife.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.R;

final class GuidePagerAdapter extends PagerAdapter {

    /**
     * Cache indexed by position; its length must match the count returned by getCount.
     */
    private View[] pageViews = new View[3];

    /**
     * 外部Activity
     */
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity act) {
        activity = act;
    }

    /**
     * 移除页面
     */
    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        // Removes the view only when it is the cached one for that position, and leaves it cached
        // so it can be re-added without inflating again.
        if (object != null && object.equals(pageViews[position])) {
            container.removeView((View) object);
        }
    }

    /**
     * 获取页面个数
     */
    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * 初始化一页
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        if (pageViews[position] == null) {
            LayoutInflater inflater = LayoutInflater.from(activity
                    .getApplicationContext());
            switch (position) {
            case 0:
                pageViews[position] = inflater.inflate(
                        R.layout.guide_view_page1, null);
                break;
            case 1:
                pageViews[position] = inflater.inflate(
                        R.layout.guide_view_page2, null);
                break;
            case 2:
                pageViews[position] = inflater.inflate(
                        R.layout.guide_view_page3, null);
                pageViews[position].findViewById(R.id.guide_button_enter)
                        .setOnClickListener(activity.skipListener);
                break;
            default:
                // Unreachable while getCount returns 3; any other position fails fast here.
                throw new RuntimeException();
            }
        }

        // The cached view is added on every call, so destroyItem must have detached it first,
        // because Android refuses to add a view that already has a parent.
        container.addView(pageViews[position]);

        return pageViews[position];
    }

    /**
     * 判断生成的view是不是当前页面
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a page matches when the
        // key equals the view.
        return object != null && object.equals(view);
    }
}

/*
 * Data model of one POI. It is stored by ORMLite through its @DatabaseField columns, keyed by
 * poiid, and is also used as a selectable, discount-bearing list item. The copy constructor, copy
 * and clone all produce copies whose arrays are fresh. equals and hashCode depend only on poiid,
 * so two instances with the same id count as the same POI in sets and maps.
 */
package com.baidu.baidulife.poi;

import android.text.TextUtils;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.common.model.Discounted;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Selectable;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class PoiInfo implements KeepAttr, Selectable, Discounted, Serializable, Cloneable {
    /**
     * This is the database id and the only field used by equals and hashCode.
     */
    @DatabaseField(id = true)
    public String poiid;
    @DatabaseField
    public String poiname;
    @DatabaseField
    public String phone;
    @DatabaseField
    public String addr;
    public String[] tag = null; // 标签

    public PoiKeyword[] djyx = null; // 关键字推荐

    public String[] recommendation = null;

    public String[] review = null; // 点评tag

    /**
     * The delete state and the selection flag are not taken by the copy constructor, so a copy
     * starts at NO_OPERATE and unselected.
     */
    private OperateState deleteStatus = OperateState.NO_OPERATE;
    private boolean deleteChecked = false; // 单项是否被选中
    public Discount[] discount; // 优惠列表
    @DatabaseField
    public String attentionnum;
    @DatabaseField
    public String distance;
    public int poigroupon_total;
    @DatabaseField
    public String promo_num;
    @DatabaseField
    public String groupon_num;
    @DatabaseField
    public String star;
    @DatabaseField
    public double lat;
    @DatabaseField
    public double lng;
    @DatabaseField
    public String service_rating;
    @DatabaseField
    public String environment_rating;
    @DatabaseField
    public String taste_rating;
    @DatabaseField
    public String price;
    @DatabaseField
    public String image;

    public PoiInfo() {}

    /**
     * Each non-null array is copied into a new array, so replacing entries in the copy leaves the
     * source intact, though PoiKeyword and Discount elements stay shared. Null arrays stay null.
     */
    public PoiInfo(PoiInfo copyData) {
        this.poiid = copyData.poiid;
        this.poiname = copyData.poiname;
        this.phone = copyData.phone;
        this.addr = copyData.addr;

        if (copyData.tag != null) {
            this.tag = new String[copyData.tag.length];
            System.arraycopy(copyData.tag, 0, this.tag, 0, copyData.tag.length);
        }

        if (copyData.djyx != null) {
            this.djyx = new PoiKeyword[copyData.djyx.length];
            System.arraycopy(copyData.djyx, 0, this.djyx, 0, copyData.djyx.length);
        }

        if (copyData.recommendation != null) {
            this.recommendation = new String[copyData.recommendation.length];
            System.arraycopy(copyData.recommendation, 0, this.recommendation, 0, copyData.recommendation.length);
        }

        if (copyData.review != null) {
            this.review = new String[copyData.review.length];
            System.arraycopy(copyData.review, 0, this.review, 0, copyData.review.length);
        }

        if (copyData.discount != null) {
            this.discount = new Discount[copyData.discount.length];
            System.arraycopy(copyData.discount, 0, this.discount, 0, copyData.discount.length);
        }
        this.attentionnum = copyData.attentionnum;
        this.distance = copyData.distance;
        this.promo_num = copyData.promo_num;
        this.groupon_num = copyData.groupon_num;
        this.star = copyData.star;
        this.lat = copyData.lat;
        this.lng = copyData.lng;
        this.service_rating = copyData.service_rating;
        this.environment_rating = copyData.environment_rating;
        this.taste_rating = copyData.taste_rating;
        this.price = copyData.price;
        this.image = copyData.image;
    }

    @Override
    public final OperateState getState() {
        return deleteStatus;
    }

    @Override
    public final void setState(OperateState deleteStatus) {
        // A null state is stored as NO_OPERATE, so getState never returns null.
        this.deleteStatus = deleteStatus == null ? OperateState.NO_OPERATE : deleteStatus;
    }

    @Override
    public final boolean isSelected() {
        return deleteChecked;
    }

    @Override
    public final boolean hasDiscount() {
        // Null and zero-length discount arrays both count as having no discount.
        return discount != null && discount.length != 0;
    }

    @Override
    public final void setSelected(boolean selected) {
        this.deleteChecked = selected;
    }

    public PoiInfo copy() {
        return new PoiInfo(this);
    }

    /**
     * Delegates to copy instead of Object.clone, so clones get fresh arrays.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public final Discount[] getDiscounts() {
        return discount;
    }

    /**
     * Returns 0 for a null or empty price, the parsed value otherwise, and -1 when parsing fails.
     * For example, "12.5" gives 12.5 and "abc" gives -1.
     */
    public final float parsePrice() {
        float f = -1;
        if (TextUtils.isEmpty(price)) {
            f = 0;
        } else {
            try {
                f = Float.valueOf(price);
            } catch (NumberFormatException e) {
            }
        }
        return f;
    }

    @Override
    public int hashCode() {
        // With a null poiid the hash is 31, otherwise 31 plus the id's hash, matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((poiid == null) ? 0 : poiid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class matching means a subclass instance never equals a PoiInfo, even with the
        // same poiid.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PoiInfo other = (PoiInfo) obj;
        if (poiid == null) {
            if (other.poiid != null) {
                return false;
            }
        } else if (!poiid.equals(other.poiid)) {
            return false;
        }
        return true;
    }
}

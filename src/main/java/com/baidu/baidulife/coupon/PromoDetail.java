/*
 * A coupon record stored through ORMLite, where only the fields annotated with @DatabaseField are
 * persisted and the rest hold data for the current session. It adapts the record to the shared
 * list interfaces: the count is the download number, the timestamp is the end time, selection is a
 * checkbox flag and the state is the delete progress. Equality and hashing use only bookmarkid, so
 * two records with the same id count as the same coupon in sets and maps whatever their other
 * fields hold.
 */
package com.baidu.baidulife.coupon;

import com.baidu.baidulife.common.KeepDao;
import com.baidu.baidulife.common.model.Counted;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Reservable;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.common.model.Timestamped;
import com.baidu.baidulife.poi.PoiInfo;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 优惠券项
 * */
public class PromoDetail implements KeepDao, Counted, Timestamped, Selectable,Reservable, Serializable{

    public final static int STATUS_NORMAL=0;       //标记状态是有效
    public final static int STATUS_USED=1;         //标记状态是使用过
    public final static int STATUS_EXPIRED=2;      //标记状态是过期的
    
    /**
     * Primary key of the table, and the only field that equals and hashCode compare.
     */
    @DatabaseField(id = true)
    public String bookmarkid;  // id
    @DatabaseField 
    public String promoname;// title
    @DatabaseField
    public String promoid;   // 优惠券id
    @DatabaseField
    public String promocontent;
    @DatabaseField
    public String vcode;   //券码
    @DatabaseField
    public String picurl;
    @DatabaseField
    public int picid;
    @DatabaseField
    public long promoendtime = 0;  //超过该时间优惠券不可用；
    @DatabaseField
    public long promostarttime = 0;
    @DatabaseField
    public int status; //券的状态
    @DatabaseField
    public long createtime;// 增加券的时间
    @DatabaseField
    public int promodownloadnum ;//优惠券数量
    @DatabaseField
    public int promonum = -1;
    @DatabaseField
    public int left_num ; //剩余的优惠券数目
    @DatabaseField
    public boolean hasNotify = false;  //表示在新优惠券上是否已经进行了通知反馈

    @DatabaseField
    public int type = -1;

    public String en_name;

    private boolean deleteChecked = false;
    
    public PoiInfo poi;
    
    /**
     * With the default of 1, isReservable is true unless a stored or parsed value says otherwise.
     */
    @DatabaseField
    public int groupon_reservation = 1; //whether groupon can make a reservation or not
    
    public boolean isFromNet = false;
    public String[] poiids;
    public String ext_tip;

    private OperateState deleteStatus = OperateState.NO_OPERATE;

    @Override
    public final OperateState getState() {
        return deleteStatus;
    }

    @Override
    public final void setState(OperateState state) {
        // A null state is turned into NO_OPERATE, so getState never returns null.
        deleteStatus = state==null? OperateState.NO_OPERATE : state;
    }

    
    @Override
    public final void setSelected(boolean checked) {
        deleteChecked = checked;
    }
    
    @Override
    public final boolean isReservable() {
        return groupon_reservation == 1;
    }


    @Override
    public final int getCount() {
        return promodownloadnum;
    }

    @Override
    public final long getTimestamp() {
        // Expired coupons report 0 and the others report promoendtime; for example, status 1 with
        // end time 5000 gives 5000, while status 2 gives 0.
        return (status!=PromoDetail.STATUS_EXPIRED?promoendtime:0);
    }

    @Override
    public final boolean isSelected() {
        return deleteChecked;
    }

    

    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PromoDetail other = (PromoDetail) obj;
        // Two records that both have a null bookmarkid are equal.
        if (bookmarkid == null) {
            if (other.bookmarkid != null)
                return false;
        } else if (!bookmarkid.equals(other.bookmarkid))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With a null id the result is 31 * 1 + 0 = 31; otherwise it is 31 plus the hash of the
        // id.
        result = prime * result + ((bookmarkid == null) ? 0 : bookmarkid.hashCode());
        return result;
    }
}

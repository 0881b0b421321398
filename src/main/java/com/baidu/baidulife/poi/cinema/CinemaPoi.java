/*
 * Cinema entry that adds booking and group-buy flags to PoiInfo. A flag counts as set only when it
 * equals exactly 1, and copy passes this object to the PoiInfo constructor before copying both
 * flags.
 */
package com.baidu.baidulife.poi.cinema;

import com.baidu.baidulife.poi.PoiInfo;

public final class CinemaPoi extends PoiInfo {

    private static final long serialVersionUID = -6940602657047893980L;
    
    public int support_booking = 0;
    
    public int have_tuan = 0;
    
    public CinemaPoi() {}
    
    private CinemaPoi(CinemaPoi other) {
        super(other);
        support_booking = other.support_booking;
        have_tuan = other.have_tuan;
    }

    @Override
    public final PoiInfo copy() {
        return new CinemaPoi(this);
    }
    
    public final boolean isSupportBooking() {
        return (1 == support_booking);
    }
    
    public final boolean isHaveTuan() {
        return (1 == have_tuan);
    }
}

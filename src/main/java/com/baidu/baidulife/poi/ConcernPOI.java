/*
 * A PoiInfo stored through ORMLite with an extra createtime column; the second constructor builds
 * one from an existing PoiInfo.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepDao;
import com.j256.ormlite.field.DatabaseField;

public class ConcernPOI extends PoiInfo implements KeepDao {
    @DatabaseField
    public long createtime;

    public ConcernPOI() {}

    public ConcernPOI(final PoiInfo poiInfo) {
        super(poiInfo);
    }
}

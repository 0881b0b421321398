package com.baidu.baidulife.search;

import com.baidu.baidulife.common.KeepDao;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * 搜索历史记录.
 */
public class SearchHistory implements KeepDao {

    /** 搜索关键词. */
    @DatabaseField(id = true)
    public String keyword;

    /** 搜索时间. */
    @DatabaseField
    public Date timestamp;
}

/*
 * Paged server response whose list holds the cinemas for one page.
 */
package com.baidu.baidulife.poi.cinema;

import com.baidu.baidulife.common.model.PagedResponse;

public class CinemaListResponse extends PagedResponse {

    /**
     * 影院列表
     */
    public CinemaPoi[] list;
}

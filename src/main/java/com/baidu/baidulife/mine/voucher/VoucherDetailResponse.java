/*
 * Response model that adds a voucher array, usage notes, a service phone and get-voucher info to
 * the paged fields.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.model.PagedResponse;

class VoucherDetailResponse
        extends PagedResponse {

    public VoucherInfo[] voucherlist;

    public String[] use_document;

    public String groupon_service_call;

    public GetVoucherInfo get_voucher;

}

/*
 * The callback given to the normalize request in AlipayAccount. All four handlers take no action,
 * so a success or failure of that request changes no state.
 */
package com.baidu.baidulife.login;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

final class NormalizeCallback implements Tagged {
    /* synthetic */ final AlipayAccount owner;

    NormalizeCallback(AlipayAccount owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestFailed(Request request, Response response) {
        
    }

    @Override
    public final void onRequestFinish(Request request, Response response) {
        
    }

    @Override
    public final void onRequestProgress(Request request, int i, int j) {
    }

    @Override
    public final void onRequestStart(Request request) {
    }
}

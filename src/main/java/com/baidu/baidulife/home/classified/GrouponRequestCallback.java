/*
 * Receives the result of the search filter config request started in
 * GrouponPagingLoader.checkPrecondition. A CatalogSettings result is fed to the popup, and a
 * failed request also marks the config as loaded. Both paths then reload the list from the
 * network, so the precondition passes on the next check.
 */
package com.baidu.baidulife.home.classified;

import com.baidu.baidulife.catalog.CatalogSettings;
import com.baidu.baidulife.catalog.LoadState;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Tagged;

final class GrouponRequestCallback implements Tagged {
    final ClassifiedGrouponFragment owner;

    GrouponRequestCallback(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRequestStart(Request request) {
        // Do nothing.
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // A null response or null data, a result of another type, or a missing popup leaves
        // loadState unchanged and starts no reload.
        if (null != response && null != ((ApiResponse) response).getData()) {
            try {
                CatalogSettings settings = (CatalogSettings) ((ApiResponse) response).getResult();
                if (null != owner.popupMenu) {
                    owner.popupMenu.setDataSource(settings);

                    owner.state.loadState = LoadState.SUCCEES;
                    owner.updateLoadingPrompt(true, 0);
                }
            } catch (ClassCastException ignored) {
                // Do nothing.
            }
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        owner.state.loadState = LoadState.SUCCEES;
        owner.updateLoadingPrompt(true, 0);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        // Do nothing.
    }
}

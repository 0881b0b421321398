/*
 * Lets a response listener show or hide the loading indicator for its request.
 */
package com.baidu.baidulife.order;

interface LoadingListener {

    void showLoading();

    void hideLoading();
}

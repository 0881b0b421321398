/*
 * Runnable for the business-area task: it loads the current city with its districts and hands the
 * district array to the fragment, or reports an error. A null city is reported with a null error
 * object, and any Throwable, including runtime errors, is passed along as the error.
 */
package com.baidu.baidulife.city;

final class BusinessAreaLoader implements Runnable {
    final BusinessAreaFragment fragment;

    BusinessAreaLoader(
            BusinessAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            City city = fragment.repository
                    .loadCityWithDistricts();
            if (city != null) {
                BusinessAreaFragment.deliverSuccess(
                        this.fragment, city.district);
            } else {
                BusinessAreaFragment.deliverError(
                        this.fragment, null);
            }
        } catch (Throwable e) {
            BusinessAreaFragment.deliverError(
                    this.fragment, e);
        }
    }
}

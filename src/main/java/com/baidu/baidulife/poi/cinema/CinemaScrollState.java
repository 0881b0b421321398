/*
 * Catalog state that also stores the list scroll position. It starts at -1, and any change to
 * catalogs, areas or sort items resets it to 0.
 */
package com.baidu.baidulife.poi.cinema;

import com.baidu.baidulife.catalog.CatalogState;

final class CinemaScrollState extends CatalogState {

    int scrollPosition = -1;

    @Override
    protected final void onFirstCatalogsChanged() {
        scrollPosition = 0;
    }

    @Override
    protected final void onAreasChanged() {
        scrollPosition = 0;
    }

    @Override
    protected final void onSortItemsChanged() {
        scrollPosition = 0;
    }
}

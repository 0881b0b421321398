/*
 * Reacts to the filter popup. Clearing a selection sends a statistics event chosen by the current
 * first-level catalog. A new selection logs changes to the groupon_new and groupon_reservation
 * filters, then replaces the state's filters and reloads the list. The filters stored here are
 * what GrouponRequestFactory appends to each page request.
 */
package com.baidu.baidulife.home.classified;

import android.content.Context;

import com.baidu.baidulife.App;
import com.baidu.baidulife.catalog.FirstCatalog;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.popup.FilterSelection;
import com.baidu.baidulife.view.popup.SelectionListener;

final class FilterPopupListener implements SelectionListener {
    final ClassifiedGrouponFragment owner;

    FilterPopupListener(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSelectionCleared() {
        // Nothing is logged when there are no first-level catalogs or the selected id is null. Id
        // "1" uses MEISHI, "10503" uses JIUDIAN, and any other id uses DIALOG.
        if(!owner.state.isFirstCatalogsEmpty()) {
            FirstCatalog catalog = owner.state.getFirstCatalog();
            String id = catalog.firstcatalogid;
            if (id != null){
                if (id.equals("1")){
                    Context context = App.getInstance();
                    String source = owner.getPageName();
                    StatHelper.sendStat(context.getString(StatEvent.MEISHI.id), source,
                                        context.getString(StatEvent.MEISHI.name), null);
                } else if (id.equals("10503")) {
                    Context context = App.getInstance();
                    String source = owner.getPageName();
                    StatHelper.sendStat(context.getString(StatEvent.JIUDIAN.id), source,
                                        context.getString(StatEvent.JIUDIAN.name), null);
                } else {
                    Context context = App.getInstance();
                    String source = owner.getPageName();
                    StatHelper.sendStat(context.getString(StatEvent.DIALOG.id), source,
                                        context.getString(StatEvent.DIALOG.name), null);
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(FilterSelection selection) {
        // Compares against the previous filters before they are replaced below. The check is
        // skipped while the filters are still empty, as on the first selection.
        if (null != selection && !owner.state.filters.isEmpty()) {
            String newSelection = (String) selection.values.get("groupon_new");
            String newOld = owner.state.filters.get("groupon_new");
            // An event is sent only when both values exist and differ ignoring case. For example,
            // old "0" and new "1" logs NEW, while a key missing on either side logs nothing.
            if (newSelection != null && newOld != null) {
                if (!newSelection.equalsIgnoreCase(newOld)) {
                    Context context = App.getInstance();
                    String source = owner.getPageName();
                    StatHelper.sendStat(context.getString(StatEvent.NEW.id), source,
                                        context.getString(StatEvent.NEW.name), null);
                }
            }

            String reservationSelection = (String) selection.values.get("groupon_reservation");
            String reservationOld = owner.state.filters.get("groupon_reservation");
            if (reservationSelection != null && reservationOld != null) {
                if (!reservationSelection.equalsIgnoreCase(reservationOld)) {
                    Context context = App.getInstance();
                    String source = owner.getPageName();
                    StatHelper.sendStat(context.getString(StatEvent.MIANYUYUE.id), source,
                                        context.getString(StatEvent.MIANYUYUE.name), null);
                }
            }

        }

        // The filters are replaced wholesale, and a null selection leaves them empty. The reload
        // then clears the loading text (message 1).
        owner.state.filters.clear();
        if(null != selection) {
            owner.state.filters.putAll(selection.values);
        }
        owner.updateLoadingPrompt(true, 1);
    }
}

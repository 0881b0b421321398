/*
 * Drives the category, area and sort selector bar: it loads four pieces of state into a
 * CatalogState model, then fills the indicator texts and enables the popups. getLoadState starts
 * any load that is not yet SUCCEES: city districts through CityLoadTask, the sort strategy through
 * requestSortOptions, and the catalog through requestCatalog. Results are applied by applyCity,
 * applyStrategy and applyCatalog, each ending in resolveState. When all four states are SUCCEES,
 * refreshViews writes the texts and enables the selector. A FAIL with nothing still loading calls
 * the listener's reset. provideView builds the popup for whichever indicator was tapped.
 */
package com.baidu.baidulife.catalog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.city.City;
import com.baidu.baidulife.city.CityRepository;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.selector.MultiSelector;
import com.baidu.baidulife.view.selector.SingleSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CatalogSelectorPresenter implements ViewProvider,ShowCondition{

	 private final CatalogRepository            catalogLoader;
     /**
      * When set, reload applies the pending city and catalog; applyCity and applyCatalog both
      * clear it.
      */
     boolean                             needsReload;
     /**
      * Weak link to the ActivityHost; once it is collected, pending loads report FAIL and canShow
      * returns false.
      */
     final WeakReference                 ownerRef;
     final CatalogState                  model;
     final WeakMessageHandler            handler;
     /**
      * From iFlatArea; when true, the multi-level selectors also receive the model's extra area or
      * catalog lists.
      */
     private final boolean               multiLevel;
     /**
      * Holds the area indicator; null makes getLoadState mark the area load SUCCEES without
      * loading anything.
      */
     private TextView              primaryText;
     /**
      * Picks the two-level MultiSelector over the SingleSelector for the area popup.
      */
     private final boolean            districtMode;
     /**
      * Holds the category indicator; null marks the first-level catalog load SUCCEES in
      * getLoadState.
      */
     private TextView        secondaryText;
     /**
      * Picks the two-level MultiSelector over the SingleSelector for the category popup.
      */
     private final boolean               categoryMode;
     TextView               sortText;
     PopupAttacher         selectorHelper;
     /**
      * True until the first successful refresh with a listener, so listener.refresh runs only
      * once.
      */
     private boolean                             firstLoad;
     /**
      * Pending city; applyCity clears it before validating, so each city is consumed once.
      */
     City                                city;
     /**
      * Pending catalog; applyCatalog clears it after use.
      */
     CatalogConfig                       catalog;
     CityRepository                       cityLocator;
     CatalogView                   listener;

	 public CatalogSelectorPresenter(ActivityHost owner, CatalogState state, View root, TextView category, TextView area, TextView sort)
     {
         // Defaults: extra lists off, multi-level category and area popups on.
         this(owner, state, false, root, category, true, area, true, sort);
     }

     /**
      * Order matters: indicators are disabled and collected as category, area, sort, so the first
      * non-null one becomes the PopupAttacher's first indicator. A null sort throws before any
      * attacher exists.
      */
     public CatalogSelectorPresenter(ActivityHost owner, CatalogState state, boolean iFlatArea, View root, TextView category,
                               boolean iCategoryMode, TextView area, boolean iDistrictMode, TextView sort)
     {
         catalogLoader = new CatalogRepository(this);
         needsReload = false;
         firstLoad = true;
         // A null owner, activity or model fails fast with NullPointerException.
         if(owner == null)
         {
        	 throw new NullPointerException("owner is null");
         }
         Activity activity = owner.getHostActivity();
         if(activity == null)
         {
        	 throw new NullPointerException("activity is null");
         }
         if(state == null)
         {
        	 throw new NullPointerException("model is null");
         }
         ownerRef = new WeakReference(owner);
         model = state;
         multiLevel = iFlatArea;
         handler = new WeakMessageHandler(this, owner);
         primaryText = area;
         districtMode = iDistrictMode;
         secondaryText = category;
         categoryMode = iCategoryMode;
         sortText = sort;
         ArrayList arraylist = new ArrayList();
         TextView firstIndicator = null;
         if(secondaryText != null){
        	 secondaryText.setEnabled(false);
        	 firstIndicator = secondaryText;
        	 arraylist.add(secondaryText);
        	 
         }
         if(primaryText != null){
        	 primaryText.setEnabled(false);
        	 if(firstIndicator == null){
        		 firstIndicator = primaryText;
        	 }
        	 arraylist.add(primaryText);
         }
         if(sort == null){
        	 throw new IllegalArgumentException("sort selector is null");
         }else{
        	 sort.setEnabled(false);
        	 if(firstIndicator == null){
        		 firstIndicator = sort;
        	 }
        	 arraylist.add(sort);
        	 selectorHelper = new PopupAttacher(activity, arraylist, firstIndicator, this, root);
             selectorHelper.setViewProvider(this);
             // Kept disabled until refreshViews enables it once every load succeeds.
             selectorHelper.setEnabled(false);
             cityLocator = new CityRepository(owner.getHostActivity());
         }         
     }

	/**
	 * Popups show only while the owning host is alive and resumed.
	 */
	@Override
	public final boolean canShow() {
		ActivityHost owner = (ActivityHost)ownerRef.get();
        if(owner == null)
            return false;
        else
            return owner.isResumed();
	}

	/**
	 * Builds popup content for the tapped indicator by view id; returns null for an unknown id or
	 * when the owner or its activity is gone.
	 */
	@Override
	public final View provideView(View anchor) {
		View result = null;
		ActivityHost owner = (ActivityHost)ownerRef.get();
		{
			if(owner != null){
				Activity activity = owner.getHostActivity();
				if(activity != null){
					int id = anchor.getId();
					switch (id) {
					case R.id.selector_district:
						if(districtMode){
							MultiSelector multiSelector = new MultiSelector(activity, model.getAreas(), multiLevel ? model.getAreaExtras() : null, model.getAreaIndex(),  model.getDistrictIndex(),  new DistrictLevelListener(this, (byte)0));
		                    result = multiSelector.getView();
						}else{
							SingleSelector singleSelector = new SingleSelector(activity, model.getAreas(), model.getAreaIndex(), new DistrictPickListener(this,(byte)0));
							result = singleSelector.getView();
						}
						break;
					case R.id.selector_category:
						if(categoryMode){
							MultiSelector multiSelector = new MultiSelector(activity, model.getFirstCatalogList(), multiLevel ? model.getCatalogExtras() : null, model.getFirstIndex(), model.getSecondIndex(), new CategoryLevelListener(this, (byte)0));
							multiSelector.setIcons(MultiSelector.defaultIcons);
		                    result = multiSelector.getView();
						}else{
							SingleSelector singleSelector = new SingleSelector(activity, model.getFirstCatalogList(), model.getFirstIndex(), new CategoryPickListener(this,(byte)0));
							result = singleSelector.getView();
						}
						break;
					case R.id.selector_sort:
						SingleSelector selector = new SingleSelector(activity, model.getSortItems(), model.getSortIndex(), new PopupSelectListener(this));
						result = selector.getView();
						break;
					default:
						break;

					}	
				}
			}
		}
		return result;
	}
	
	public final void setListener(CatalogView callback)
	{
		listener = callback;
	}	
	
	public final PopupAttacher getSelectorHelper()
    {
        return selectorHelper;
    }
	
	/**
	 * Reapplies the pending city and catalog only when needsReload is set; each apply clears the
	 * flag.
	 */
	public final void reload()
	{
		if(needsReload)
        {
            applyCity();
            applyCatalog();
        }
	}
	
	public final void refreshSelector()
	{
		if(selectorHelper != null)
        {
            selectorHelper.dismiss();
        }
	}

	/**
	 * Shows the first-level name when the second level is the all entry, otherwise the
	 * second-level name; nothing changes when no first catalog is selected.
	 */
	public final void updateCategoryText()
    {
        FirstCatalog firstCatalog = model.getFirstCatalog();
        SecondCatalog secondCatalog = model.getSecondCatalog();
        if(firstCatalog != null)
        {
            if(SecondCatalog.isAllCatalog(secondCatalog))
                secondaryText.setText(firstCatalog.firstcatalogname);
            else
                secondaryText.setText(secondCatalog.secondcatalogname);
        }
    }
	
	/**
	 * Shows the district name when the business is unset, otherwise the business name; nothing
	 * changes when no area is selected.
	 */
	public final void updateDistrictText()
    {
        DistrictItem district = model.getCurrentArea();
        BusinessItem district2 = model.getCurrentDistrict();
        if(district != null)
            if(BusinessItem.isUnset(district2))
                primaryText.setText(district.districtName);
            else
                primaryText.setText(district2.businessName);
    }

	/**
	 * Checks four loads in order: area, strategy, first catalog and sort. Any load that is neither
	 * SUCCEES nor LOADING is started. Returns SUCCEES, after refreshing views, only when all four
	 * are SUCCEES; LOADING when any is loading; otherwise FAIL.
	 */
	public final LoadState getLoadState()
    {
        LoadState areaState = model.getAreaLoadState();
        // A collected owner reports FAIL without touching the model.
        if(LoadState.SUCCEES != areaState)
            if(ownerRef.get() == null)
            {
                areaState = LoadState.FAIL;
            } else
            {
                if(primaryText == null)
                {
                    model.setAreaLoadState(LoadState.SUCCEES);
                    areaState = LoadState.SUCCEES;
                } else
                {
                    areaState = model.getAreaLoadState();
                    if(LoadState.SUCCEES == areaState)
                    {
                        areaState = LoadState.SUCCEES;
                    } else
                    if(LoadState.LOADING == areaState)
                    {
                        areaState = LoadState.LOADING;
                    } else
                    {
                        // Set to LOADING before run(), which executes on this thread, so a result
                        // recorded during the call is not overwritten afterwards.
                        model.setAreaLoadState(LoadState.LOADING);
                        CityLoadTask cityloadtask = new CityLoadTask(this);
                        cityloadtask.run();
                        areaState = LoadState.LOADING;
                    }
                }
            }
        LoadState strategyState = model.getStrategyLoadState();
        LoadState firstLoadState;
        LoadState sortState;
        if(LoadState.SUCCEES != strategyState)
            if(ownerRef.get() == null)
                strategyState = LoadState.FAIL;
            else
            if(sortText == null)
            {
                model.setStrategyLoadState(LoadState.SUCCEES);
                strategyState = LoadState.SUCCEES;
            } else
            {
                strategyState = model.getStrategyLoadState();
                if(LoadState.SUCCEES == strategyState)
                {
                    strategyState = LoadState.SUCCEES;
                } else
                if(LoadState.LOADING == strategyState)
                {
                    strategyState = LoadState.LOADING;
                } else
                {
                    // Marked LOADING before the request, so a repeated call does not start a
                    // second one.
                    model.setStrategyLoadState(LoadState.LOADING);
                    ReloadListener callback = new ReloadListener(this);
                    catalogLoader.requestSortOptions(callback);
                    strategyState = LoadState.LOADING;
                }
            }
        firstLoadState = model.getFirstLoadState();
        sortState = model.getSortLoadState();
        // The first catalog list and the sort items come from one catalog request, so both states
        // are checked together and the sort state decides whether to request.
        if(LoadState.SUCCEES != firstLoadState || LoadState.SUCCEES != sortState)
        {
            ActivityHost owner = (ActivityHost)ownerRef.get();
            if(owner == null)
                firstLoadState = LoadState.FAIL;
            else
            if(owner.getHostActivity() == null)
            {
                firstLoadState = LoadState.FAIL;
            } else
            {
                // Without a category indicator the first catalog list is not needed, so only the
                // sort items keep this request pending.
                if(secondaryText == null)
                    model.setFirstLoadState(LoadState.SUCCEES);
                sortState = model.getSortLoadState();
                if(LoadState.SUCCEES == sortState)
                {
                    firstLoadState = LoadState.SUCCEES;
                } else
                if(LoadState.LOADING == sortState)
                {
                    firstLoadState = LoadState.LOADING;
                } else
                {
                    model.setSortLoadState(LoadState.LOADING);
                    CatalogRepository catalogRepository = catalogLoader;
                    CatalogRequest callback1 = new CatalogRequest(this, (byte)0);
                    catalogRepository.requestCatalog(callback1);
                    firstLoadState = LoadState.LOADING;
                }
            }
            // The values set above are replaced by the model's current states before the final
            // verdict.
            firstLoadState = model.getFirstLoadState();
            sortState = model.getSortLoadState();
        }
        if(LoadState.SUCCEES == areaState && LoadState.SUCCEES == strategyState && LoadState.SUCCEES == firstLoadState && LoadState.SUCCEES == sortState)
        {
        	 refreshViews();
             return LoadState.SUCCEES;
        }
        if(LoadState.LOADING == areaState || LoadState.LOADING == strategyState || LoadState.LOADING == firstLoadState || LoadState.LOADING == sortState)
        {
        	return LoadState.LOADING;
        }else{
        	return LoadState.FAIL;
        }

    }
	
	/**
	 * Called only once all four loads are SUCCEES. It reads the current area and first catalog
	 * without null checks, so both must exist by then.
	 */
	private void refreshViews()
    {
        if(firstLoad && listener != null)
        {
            firstLoad = false;
            listener.refresh();
        }
        if(primaryText != null)
        {
            DistrictItem district = model.getCurrentArea();
            if(district.businesses != null && district.businesses.size() > 0)
            {
                // An out-of-range business index, e.g. 5 when the area has 3 businesses, is reset
                // to 0 for the same area.
                if(model.getDistrictIndex() >= district.businesses.size())
                    model.setAreaIndex(model.getAreaIndex(), 0);
                BusinessItem district2 = (BusinessItem)district.businesses.get(model.getDistrictIndex());
                if(!BusinessItem.isUnset(district2))
                    primaryText.setText(district2.businessName);
                else
                    primaryText.setText(district.districtName);
            } else
            {
                primaryText.setText(district.districtName);
            }
        }
        if(secondaryText != null)
        {
            FirstCatalog firstCatalog = model.getFirstCatalog();
            // Same clamp for the second level: index 4 with 2 subcategories, or no list at all,
            // falls back to 0.
            if(firstCatalog.secondcataloglist == null || firstCatalog.secondcataloglist.length <= model.getSecondIndex())
                model.setFirstAndSecondIndex(model.getFirstIndex(), 0);
            SecondCatalog secondCatalog = firstCatalog.getSecondCatalog(model.getSecondIndex());
            if(secondCatalog == null || SecondCatalog.isAllCatalog(secondCatalog))
                secondaryText.setText(firstCatalog.firstcatalogname);
            else
                secondaryText.setText(secondCatalog.secondcatalogname);
        }
        if(sortText != null)
            sortText.setText(model.getSortItem().getLabel());
        selectorHelper.setEnabled(true);
    }
	
	/**
	 * Applies the pending city. Returns FAIL when no city is pending, there is no area indicator,
	 * or the city has no districts. Otherwise the listener may replace the city before it reaches
	 * the model.
	 */
	final LoadState applyCity()
    {
        needsReload = false;
        if(city == null)
        {
            model.setAreaLoadState(LoadState.FAIL);
            return LoadState.FAIL;
        }
        if(primaryText == null)
        {
            model.setAreaLoadState(LoadState.FAIL);
            return LoadState.FAIL;
        }
        City city2 = city;
        // Cleared before the district check, so even a city without districts is consumed once.
        city = null;
        if(city2.district == null || city2.district.length == 0)
        {
            model.setAreaLoadState(LoadState.FAIL);
            return LoadState.FAIL;
        } else
        {
        	City city3 = listener == null ? city2 : listener.applyCity(city2);
            model.setCity(city3);
            model.setAreaLoadState(LoadState.SUCCEES);
            resolveState();
            return LoadState.SUCCEES;
        }
    }
	
	/**
	 * Applies the pending catalog, if any. The listener-filtered first-level list goes to the
	 * model only with a category indicator and a non-empty list; sort items come from the
	 * listener.
	 */
	final void applyCatalog()
    {
        needsReload = false;
        if(catalog != null)
        {
            FirstCatalog catalogs[] = catalog.tuancatalog;
            if(catalogs != null && catalogs.length != 0)
            {
                if(secondaryText != null)
                {
                	FirstCatalog filteredCatalogs[] = listener == null ? catalogs : listener.filterCatalogs(catalogs);
                    model.setFirstCatalogs(filteredCatalogs);
                    model.setFirstLoadState(LoadState.SUCCEES);
                }
            }
            if(listener != null)
            {
                // Sort items exist only through the listener; without one, the sort state is not
                // changed here.
                SortItem sortItems[] = listener.getSortCatalogs(catalog);
                model.setSortItems(sortItems);
                model.setSortLoadState(LoadState.SUCCEES);
                sortText.setText(model.getSortItem().sortname);
            }
            // Cleared after use so reload does not apply the same catalog twice.
            catalog = null;
            resolveState();
        }
    }
	
	/**
	 * Stores the strategy the listener picks from the loaded sort config.
	 */
	final void applyStrategy(CatalogGroup catalogGroup)
    {
        // Stores a null strategy when there is no listener or no group, and the state still
        // becomes SUCCEES.
        model.setStrategy(listener == null || catalogGroup == null ? null : listener.buildStrategy(catalogGroup));
        model.setStrategyLoadState(LoadState.SUCCEES);
        resolveState();
    }

	/**
	 * Same verdict as the end of getLoadState, but without starting loads; on FAIL it also resets
	 * the listener.
	 */
	final LoadState resolveState()
    {
        LoadState areaState = model.getAreaLoadState();
        LoadState s = model.getStrategyLoadState();
        LoadState s2 = model.getFirstLoadState();
        LoadState s3 = model.getSortLoadState();
        if(LoadState.SUCCEES == areaState && LoadState.SUCCEES == s && LoadState.SUCCEES == s2 && LoadState.SUCCEES == s3)
        {
            refreshViews();
            return LoadState.SUCCEES;
        }
        if(LoadState.LOADING == areaState || LoadState.LOADING == s || LoadState.LOADING == s2 || LoadState.LOADING == s3)
        {
        	return LoadState.LOADING;
        }else{        
			if(listener != null)
            listener.reset();
			return LoadState.FAIL;
        }
    }
}

/*
 * Reads city, district and business data from the local city database through CityDatabaseHelper,
 * getting the helper at the start of each query and closing it in finally. loadAllCities sorts all
 * cities by initials and passes them to buildIndex. buildIndex adds a current-city section and an
 * uppercase letter header before each group, records each section's range, and the outcome is
 * wrapped in a Result. loadCityWithDistricts resolves the app's current city id to a City whose
 * districts carry their business areas, and findCityByLocation maps a location's city code to a
 * City.
 */
package com.baidu.baidulife.city;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.net.NetworkConfig;
import com.baidu.baidulife.common.net.Result;
import com.baidu.baidulife.common.net.ResultCode;
import com.baidu.location.BDLocation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

public final class CityRepository extends NetworkConfig {
    /**
     * Static cache shared by every repository; loadCityWithDistricts returns it when the requested
     * id matches and clears it otherwise.
     */
    private static City lastCity = null;

    private Context context;

    public CityRepository(Context context) {
        this.context = context;
    }

    /**
     * 从数据库中查找指定CityID的城市
     */
    private City findCityById(String cityCode) {
        CityDatabaseHelper helper = null;
        try {
            helper = CityDatabaseHelper.getInstance(context);
            QueryBuilder queryBuilder =
                    helper.getCityDao().queryBuilder();
            // The code is used as a LIKE pattern with no wildcards added, and the first matching
            // row is returned; no rows or a SQLException give null.
            queryBuilder.where().like("cityid", cityCode);

            List cities = queryBuilder.query();
            if (null != cities && cities.size() > 0) {
                City   city = (City) cities.get(0);
                return city;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (null != helper) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Changes the given list in place and stores it in the result, so callers pass a copy.
     */
    private CityList buildIndex(LinkedList cities) {
        // add "current" city
        CityList cityList = new CityList();
        cityList.cities = cities;

        // The current-city section always spans positions 0 and 1: a header followed by a locating
        // placeholder.
        CityIndexRange current = new CityIndexRange();
        current.startIndex = 0;
        current.endIndex = 1;
        cityList.indexs.put(context.getString(R.string.current_city), current);
        City city1 = new City();
        city1.type = CityType.INITIALS;
        city1.initials = context.getString(R.string.current_city);
        cityList.cities.add(0, city1);

        City city2 = new City();
        city2.type = CityType.EMPTYDATA;
        city2.initials = context.getString(R.string.current_city);
        city2.cityname = context.getString(R.string.locating);
        cityList.cities.add(1, city2);

        // add city index
        CityIndexRange cityIndex = new CityIndexRange();

        // add city index
        String lastCityInitial = "";
        // LinkedList.iterator returns a ListIterator, which the set and add calls below need in
        // order to rewrite the list while walking it.
        ListIterator it = (ListIterator) cityList.cities.iterator();

        // Groups rely on the list being sorted by initials: a letter seen again after another
        // letter would start a new range that replaces the earlier one under the same key.
        while (it.hasNext()) {
            City city = (City) it.next();
            // Position of the city just returned.
            Integer city_idx = Integer.valueOf(it.nextIndex() - 1);

            // Skips the two current-city rows inserted above.
            if (city_idx.intValue() <= 1) {
                continue;
            }

            if (TextUtils.isEmpty(lastCityInitial)) {
                lastCityInitial = city.initials;
                cityIndex = new CityIndexRange();
                cityIndex.startIndex = city_idx.intValue();

                City city3 = new City();
                city3.type = CityType.INITIALS;
                city3.initials = city.initials.toUpperCase();
                // The city's slot becomes its group header and the city is reinserted after it;
                // add moves the iterator past the reinserted city, so it is not visited twice.
                it.set(city3);
                it.add(city);
            } else if (!lastCityInitial.equals(city.initials)) {
                // add start/end
                cityIndex.endIndex = (city_idx - 1);
                // Example: sorted cities a1, a2, b1 become header, locating, A, a1, a2, B, b1.
                // Reaching b1 at position 5 closes A as 2 to 4, B opens at 5, and the final step
                // after the loop closes it at 6.
                cityList.indexs.put(lastCityInitial.toUpperCase(), cityIndex);

                lastCityInitial = city.initials;
                cityIndex = new CityIndexRange();
                cityIndex.startIndex = city_idx;

                City city3 = new City();
                city3.type = CityType.INITIALS;
                city3.initials = city.initials.toUpperCase();
                it.set(city3);
                it.add(city);
            }
        }

        // The last group runs to the end of the list.
        cityIndex.endIndex = (cityList.cities.size() - 1);
        cityList.indexs.put(lastCityInitial.toUpperCase(), cityIndex);

        return cityList;
    }


    public static void release() {
    }

    /**
     * 根据百度定位返回的城市查询城市
     */
    public final City findCityByLocation(BDLocation location) {
        City city = null;
        // Only a location with a city name is looked up, and the lookup uses its city code.
        if ((location != null) && (location.getCity() != null)) {
            city = findCityById(location.getCityCode());
        }

        return city;
    }


    /**
     * 加载sqlite中所有城市信息
     */
    public final Result loadAllCities() {
        CityDatabaseHelper helper = null;

        Result result = null;

        try {
            helper = CityDatabaseHelper.getInstance(App.getInstance().getApplicationContext());
            Dao cityDao = helper.getCityDao();
            QueryBuilder queryBuilder = cityDao.queryBuilder();
            // Ascending initials keep each letter's cities together, which buildIndex needs to
            // form one range per letter.
            queryBuilder.orderBy("initials", true);
            List cities = queryBuilder.query();
            if (null != cities && cities.size() > 0) {
                // A LinkedList copy is handed over because buildIndex inserts headers while
                // iterating.
                LinkedList data = new LinkedList(cities);
                // 根据城市信息建立索引
                CityList cityList = buildIndex(data);
                if (null != cityList) {
                    result = new Result();
                    result.status = ResultCode.SUCCESS;
                    result.data = cityList;
                } else {
                    result = new Result();
                    result.status = ResultCode.ERROR_LOCAL;
                }
            } else {// 没有获取到城市
                result = new Result();
                result.status = ResultCode.ERROR_LOCAL;
            }
        } catch (Exception e) {
            // Any failure, including one from the helper, yields ERROR_LOCAL instead of null, so
            // callers always get a Result.
            e.printStackTrace();
            result = new Result();
            result.status = ResultCode.ERROR_LOCAL;
        } finally {
            if (null != helper) {
                helper.close();
            }
        }

        return result;

    }

    public final City loadCityWithDistricts() {
        // An empty or missing current city id returns null before any database access.
        String cityCode = App.getAppComponents().getCityId();
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        // The cached city is returned only for the same id; a different id drops it before
        // querying.
        if (lastCity != null) {
            if (lastCity.cityid.equals(cityCode)) {
                return lastCity;
            }
            lastCity = null;
        }

        CityDatabaseHelper helper = null;
        try {
            helper = CityDatabaseHelper.getInstance(context);
            Dao cityDao = helper.getCityDao();
            Dao districtDao = helper.getDistrictDao();
            Dao businessDao = helper.getBusinessDao();

            // Exact match here, unlike findCityById; only the first row is used.
            List cities = cityDao.queryForEq("cityid", cityCode);
            if (null != cities && cities.size() > 0) {
                City city = (City) cities.get(0);

                QueryBuilder queryBuilder = districtDao.queryBuilder();
                queryBuilder.where().eq("cityid", cityCode);
                queryBuilder.orderBy("districtid", true);
                List districts = queryBuilder.query();
                // A city with no districts yields null, the same as a missing city.
                if (null != districts && districts.size() > 0) {

                    // 查询出所有区对应的商圈
                    QueryBuilder businessQuery = businessDao.queryBuilder();
                    businessQuery.where().eq("cityid", cityCode);
                    businessQuery.orderBy("districtid", true);
                    List businesses = businessQuery.query();
                    if (null != businesses && businesses.size() >= 0) {
                        // 以行政区为key来保存商圈的List
                        TreeMap businessMap = new TreeMap();
                        for (int i = 0; i < businesses.size(); i++) {
                            Business businessBean = (Business) businesses.get(i);
                            // districtid为null的商圈按空串归组
                            if (null == businessBean.districtid) {
                                // The bean itself is changed, and because districts with an empty
                                // id are skipped below, these businesses end up in no district.
                                businessBean.districtid = "";
                            }
                            List businessList = (List) businessMap.get(businessBean.districtid);
                            if (null == businessList) {
                                businessList = new ArrayList();
                                businessMap.put(businessBean.districtid, businessList);
                            }

                            businessList.add(businessBean);
                        }

                        for (int i = 0; i < districts.size(); i++) {
                            District disctrictBean = (District) districts.get(i);
                            if (!TextUtils.isEmpty(disctrictBean.districtid)) {
                                List businessList = (List) businessMap.get(disctrictBean.districtid);
                                // Districts without matching businesses keep whatever business
                                // value they were loaded with.
                                if (null != businessList && businessList.size() > 0) {

                                    disctrictBean.business =
                                            (Business[]) businessList.toArray(new Business[businessList.size()]);
                                }
                            }
                        }
                    }
                    // Every district is attached, with or without businesses, in districtid order.
                    city.district = (District[]) districts.toArray(new
                            District[districts.size()]);
                    return city;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are only printed, so the caller cannot tell them apart from a missing city.
            return null;
        } finally {
            if (null != helper) {
                helper.close();
            }
        }
        return null;
    }
}

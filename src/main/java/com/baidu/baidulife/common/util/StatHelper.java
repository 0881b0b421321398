/*
 * Sends statistics events through the app's "statistics" service and builds the parameter map for
 * search-related events. buildStatParams fills every key and uses "" for null values.
 * sendStatFromResources resolves string resource ids before calling sendStat.
 */
package com.baidu.baidulife.common.util;

import android.content.Context;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.tuanlib.service.statisticsservice.StatLogger;

import java.util.HashMap;
import java.util.Map;

public final class StatHelper
{
    /**
     * The logger receives category before action. It gets a copy of params, so later changes to
     * the caller's map do not reach it; a null map stays null.
     */
    public static void sendStat( String page, String action, String category, Map params )
    {
        ( (StatLogger) App.getInstance().getService( "statistics" ) ).log( page, category, action, params == null ? null : new HashMap( params ) );
    }

    public static HashMap buildStatParams( SearchParams s, String key )
    {
        if ( s == null )
        {
            return null;
        }
        // All six keys are always present, with an empty string put in place of a null field or
        // key.
        HashMap map = new HashMap();

        if ( s.refer != null )
            map.put( "Refer", s.refer );
        else
            map.put( "Refer", "" );

        if ( s.industry != null )
            map.put( "Industry", s.industry );
        else
            map.put( "Industry", "" );

        if ( s.source_site != null )
            map.put( "Source", s.source_site );
        else
            map.put( "Source", "" );

        if ( s.place != null )
            map.put( "RowIndex", s.place );
        else
            map.put( "RowIndex", "" );

        if ( s.city != null )
            map.put( "City", s.city );
        else
            map.put( "City", "" );

        if ( key != null )
            map.put( com.baidu.baidulife.common.ParamKeys.sourceKey, key );
        else
            map.put( com.baidu.baidulife.common.ParamKeys.sourceKey, "" );

        return map;
    }

    public static void
            sendStatFromResources( Context context, int pageResId, int actionResId, int categoryResId )
    {
        sendStat( context.getString( pageResId ),
                context.getString( actionResId ),
                context.getString( categoryResId ),
                null );
    }
}

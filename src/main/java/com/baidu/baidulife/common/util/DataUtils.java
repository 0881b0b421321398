/*
 * Static helpers for finding a list element by a public field's value, number and price
 * formatting, parsing query strings into JSON, URL encoding and decoding, counting days against
 * the system clock, and checking strings for empty, integer and decimal text. The methods hold no
 * state. indexOfFieldArray wraps indexOfField, isNumeric combines isInteger and isDecimal, and
 * trimTrailingZeros is also called by UiUtils.formatPrice.
 */
package com.baidu.baidulife.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DataUtils
{

    public static int indexOfField( List<?> theList, String fieldName, Object value )
    {
        int ret = -1;
        if ( theList == null || theList.size() == 0 )
        {
            return -1;
        }
        // The field is looked up once on the first element's class, so every element must have
        // that public field; an element of an unrelated class makes get throw
        // IllegalArgumentException and the method returns -1.
        Object model = theList.get( 0 );
        try
        {
            Field fld = model.getClass().getField( fieldName );
            int count = theList.size();
            Object fieldValue;
            for ( int i = 0; i < count; ++i )
            {
                model = theList.get( i );
                fieldValue = fld.get( model );
                // The identity test covers a null value matching a null field; otherwise equals
                // decides, and the first match wins.
                if ( value == fieldValue )
                {
                    return i;
                }
                else if ( value != null && value.equals( fieldValue ) )
                {
                    return i;
                }
            }
        }
        catch ( NoSuchFieldException e )
        {
            return -1;
        }
        catch ( IllegalArgumentException e )
        {
            return -1;
        }
        catch ( IllegalAccessException e )
        {
            return -1;
        }
        return ret;
    }

    public static int indexOfFieldArray( Object[] theArray, String fieldName, Object value )
    {
        if ( theArray == null || theArray.length == 0 )
        {
            return -1;
        }
        return indexOfField( Arrays.asList( theArray ), fieldName, value );
    }

    public static String formatFloat( float value )
    {
        // Always two decimals and at least one integer digit: 0.5 gives "0.50" and 3.14159 gives
        // "3.14".
        DecimalFormat df = new DecimalFormat( "#0.00" );
        return df.format( value );
    }

    public static Calendar calendarOf( long msecsUTC )
    {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis( msecsUTC );
        return cal;
    }

    public static JSONObject parseQueryToJson( String query, String seperator, String pattern )
    {

        JSONObject params = new JSONObject();
        try
        {
            // The separator is a regex. Each part's key is the text before its first "=", and its
            // value is all the text after that "=" with pattern matches removed, so "a=1&b=x=y"
            // split on "&" maps a to 1 and b to x=y. A part with no "=", or a null query, throws,
            // and the whole result becomes null.
            final String[] conditions = query.split( seperator );
            for ( int i = 0; i < conditions.length; i++ )
            {
                String[] keyValue = conditions[i].split( "=" );
                params.put( keyValue[0],
                        conditions[i].substring( keyValue[0].length() + 1 )
                                .replaceAll( pattern, "" ) );
            }
        }
        catch ( Exception e )
        {
            params = null;
        }
        return params;
    }

    /**
     * 
     * @param str
     * @return true if str is null, empty, "null" or "(null)"
     */
    public static boolean isEmptyOrNull( String str )
    {
        return str == null || str.length() == 0 || str.equals( "null" )
                || str.equals( "(null)" );
    }

    /**
     * 是否相等，null和null相等
     * 
     * @param str1
     * @param str2
     * @return
     */
    public static boolean equalsSafe( String str1, String str2 )
    {
        if ( str1 == str2 )
        {
            return true;
        }
        else if ( str1 == null && str2 != null )
        {
            return false;
        }
        else
        {
            return str1.equals( str2 );
        }
    }

    public static String trimTrailingZeros( String price )
    {
        // Only a dot followed by nothing but zeros at the end is dropped: "12.00" and "12." become
        // "12", while "12.50" stays as it is.
        return TextUtils.isEmpty( price ) ? "" : price.replaceAll( "(\\.0*)$", "" );
    }

    /**
     * 
     * @param secondUTC
     * @return 与今天相差的天数
     */
    public static int daysUntil( long secondUTC )
    {
        final long now = System.currentTimeMillis();
        // The argument is in seconds, so it is scaled to milliseconds before comparing; a time now
        // or in the past gives -1.
        if ( now >= secondUTC * 1000L )
        {
            return -1;
        }

        // Whole days are counted down and one is added: 1.5 days ahead gives 1 and returns 2, and
        // a few minutes ahead returns 1.
        long dividend = ( secondUTC * 1000L - now ) / ( 60 * 1000L * 60 * 24 );
        return dividend < 0 ? ( int ) dividend : ( int ) ( dividend + 1 );
    }

    
    /**
     * URL编码
     * @param input
     * @param encoding
     * @return
     */
    public static String urlEncode(String input, String encoding) {
        String result = null;
        
        if (input == null) {
            return result;
        }
        
        try
        {
            // An unsupported encoding name is swallowed and leaves the result null, the same as a
            // null input.
            result = URLEncoder.encode(input, encoding);
        }
        catch(UnsupportedEncodingException e)
        {
        }
        
        return result;
    }

    /**
     * URL解码
     * @param input
     * @param encoding
     * @return
     */
    public static String urlDecode(String input, String encoding) {
        String result = null;
        
        if (input == null) {
            return result;
        }
        
        try
        {
            result = URLDecoder.decode(input, encoding);
        }
        catch(UnsupportedEncodingException e)
        {
        }
        
        return result;
    }
      
    /**
     * 是否是整数
     */
    public static boolean isInteger(String source) {
        boolean result = false;
        
        if (source == null) {
            return result;
        }
        
        // Only ASCII digits count, with no sign, so "-5" and "" are not integers.
        Pattern pattern = Pattern.compile("[0-9]+");
        result = pattern.matcher(source).matches();

        
        return result;
    }
    
    /**
     * 是否是浮点数
     */
    public static boolean isDecimal(String source) {
        boolean result = false;
        
        if ((source != null)
            && (!"".equals(source))) {           
            // Both digit runs and the dot are optional, so "12", "12.", ".5" and even "." match;
            // the empty string is excluded by the check above.
            Pattern pattern = Pattern.compile("[0-9]*(\\.?)[0-9]*");
            result = pattern.matcher(source).matches();        
        }   
        
        return result;
    }
    
    /**
     * 是否是数值
     */
    public static boolean isNumeric(String source) {
        return isInteger(source) || isDecimal(source);
    }
}

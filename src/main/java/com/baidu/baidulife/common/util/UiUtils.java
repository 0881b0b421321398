/*
 * UI helpers for price and duration formatting, joining discounts, toasts, dialing phone numbers,
 * and TextView setters that tolerate null views. formatPrice splits a price into TextPiece runs,
 * and buildSpannable turns those runs into styled text. All toasts share one static Toast that is
 * reused or cancelled, so a new message replaces the current one rather than queuing. Resources
 * and display density come from the App instance, so these methods need it to exist.
 */
package com.baidu.baidulife.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public final class UiUtils
{
    /**
     * The single shared toast, created on the first non-empty message and reused after that.
     */
    private static Toast toast = null;

    private static int
            dpToPx( float dpValue )
    {
        final float scale =
                App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return ( int ) ( dpValue * scale + 0.5f );
    }

    private static SpannableStringBuilder buildSpannable( List<TextPiece> pieces )
    {
        SpannableStringBuilder stylePricesb = null;
        final TextPiece[] textPieces = pieces.toArray( new TextPiece[0] );
        if ( textPieces != null )
        {
            // The texts are joined first so that each piece's spans can be placed at its offset in
            // the whole string.
            final StringBuilder textsb = new StringBuilder();
            for ( int i = 0; i < textPieces.length; ++i )
            {
                textsb.append( textPieces[i].text );
            }

            stylePricesb = new SpannableStringBuilder( textsb );
            int startIndex = 0;
            for ( int i = 0; i < textPieces.length; ++i )
            {
                final TextPiece piece = textPieces[i];
                final int endIndex = startIndex + piece.text.length();
                // The true flag makes the size dip. Each piece covers start up to start plus its
                // length, so "12" and ".50" get spans 0 to 2 and 2 to 5.
                stylePricesb.setSpan( new AbsoluteSizeSpan( piece.textSize, true ),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                stylePricesb.setSpan( new ForegroundColorSpan( App.getInstance()
                        .getResources()
                        .getColor( piece.colorRes ) ), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                startIndex = endIndex;
            }
        }
        return stylePricesb;
    }

    public static LoadingDialog createDialog( Context context )
    {
        if ( context == null )
        {
            throw new IllegalArgumentException( "Context is null" );
        }
        return new LoadingDialog( context );
    }

    public static CharSequence formatPrice( String price )
    {
        String ret;
        if ( TextUtils.isEmpty( price ) )
        {
            // An empty price is shown as "0"; otherwise a trailing dot with only zeros after it is
            // dropped, so whole prices show no decimal part.
            price = "0";
        }
        else
        {
            price = DataUtils.trimTrailingZeros( price );
        }
        final List<TextPiece> pieces = new ArrayList<TextPiece>( 3 );
        // The integer part is drawn at size 18 and the dot with the fraction at 12, both in the
        // color TextPiece sets: "12.50" gives "12" and ".50".
        final String[] parts = price.split( "\\." );
        if ( parts != null )
        {
            pieces.add( new TextPiece( parts[0], 18 ) );
            if ( parts.length > 1 )
            {
                pieces.add( new TextPiece( "." + parts[1], 12 ) );
            }
        }
        return buildSpannable( pieces );
    }

    public static String formatDuration( long duration )
    {
        String ret;
        if ( duration < 0 )
        {
            ret = "00:00:00.0";
        }
        else
        {
            final long constDay = 1000L * 3600 * 24;
            final long constHour = 1000L * 3600;
            final long constMinute = 1000L * 60;
            final long constSecond = 1000L;
            // Days are folded into the hour field, so durations over a day show more than 24
            // hours, and only tenths of a second are printed: 3723456 ms gives "01:02:03.4", and
            // 90000000 ms gives "25:00:00.0".
            final long day = duration / constDay;
            final long hour = ( duration - constDay * day ) / constHour;
            final long min =
                    ( duration - constDay * day - constHour * hour ) / constMinute;
            final long sec = ( duration - constDay * day - constHour * hour - constMinute
                    * min ) / constSecond;
            final long mil =
                    duration - constDay * day - constHour * hour - constMinute * min
                            - constSecond * sec;
            final String h =
                    hour + day * 24 >= 10 ? ( hour + day * 24 + "" ) : ( "0" + ( hour + day
                            * 24 ) );
            final String m = min >= 10 ? ( min + "" ) : ( "0" + min );
            final String s = sec >= 10 ? ( sec + "" ) : ( "0" + sec );
            final String ss = mil / 100 + "";
            ret = h + ":" + m + ":" + s + "." + ss;
        }
        return ret;
    }

    /**
     * Joins the non-empty discount_text values with ";". No separator is added after the last
     * non-empty value. Returns "" when there are no discounts.
     */
    public static String formatDiscounts( GroupDetailResult detailResult )
    {
        String ret = "";
        if ( detailResult == null || detailResult.discount == null
                || detailResult.discount.length <= 0 )
        {
            return ret;
        }
        else
        {
            ret = "";
        }
        for ( int i = 0; i < detailResult.discount.length; ++i )
        {
            if ( !TextUtils.isEmpty( detailResult.discount[i].discount_text ) )
            {
                if ( ret.length() > 0 )
                {
                    ret += ";";
                }
                ret += detailResult.discount[i].discount_text;
            }
        }
        return ret;
    }

    public static void showToastResId( int resId )
    {
        // A zero id cancels the current toast through the empty-text path of showToast.
        if ( resId == 0 )
        {
            showToast( ( CharSequence ) null );
        }
        else
        {
            // Non-zero ids are resolved through the App context with getText, which keeps any
            // styling in the string resource.
            showToast( App.getInstance().getText( resId ) );
        }
    }

    public static void
            dialPhone( final Context context, String phones )
    {
        if ( context != null )
        {
            String divider = "";
            String[] allPhones = ( String[] ) new String[0];
            if ( TextUtils.isEmpty( phones ) )
            {
                allPhones = new String[0];
            }
            else
            {
                String numbers = phones;
                // The divider is picked in this order: ASCII comma, full-width comma, then pipe,
                // which is escaped because split takes a regex. With any of these, spaces are
                // removed first, so "123, 456" yields two numbers. With none, the text is split on
                // single spaces.
                if ( phones.contains( "," ) )
                {
                    divider = ",";
                    numbers = phones.replaceAll( " ", "" );
                }
                else if ( phones.contains( "，" ) )
                {
                    divider = "，";
                    numbers = phones.replaceAll( " ", "" );
                }
                else if ( phones.contains( "|" ) )
                {
                    divider = "\\|";
                    numbers = phones.replaceAll( " ", "" );
                }
                else
                {
                    divider = " ";
                }
                allPhones = numbers.split( divider );
            }
            if ( allPhones.length > 0 )
            {
                if ( 1 == allPhones.length )
                {
                    // 打电话
                    final Intent intent = new Intent();
                    intent.setAction( android.content.Intent.ACTION_DIAL );
                    // The dial URI uses the original phones string, not the split entry.
                    intent.setData( Uri.parse( "tel:" + phones ) );
                    context.startActivity( intent );
                }
                else
                {
                    // Several numbers are offered in a list dialog, and PhoneClickListener handles
                    // the choice.
                    AlertDialog.Builder builder = new AlertDialog.Builder( context );
                    builder.setTitle( context.getResources().getString( R.string.multi_phone_num_popup_tip ) )
                            .setItems( allPhones, new PhoneClickListener( allPhones, context ) )
                            .create()
                            .show();
                }
            }
        }
    }

    public static void removeJsBridge( WebView webView )
    {
        if ( webView != null )
        {
            // removeJavascriptInterface is only available from API level 11, so older platforms
            // are skipped.
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB )
            {
                webView.removeJavascriptInterface( "searchBoxJavaBridge_" );
            }
        }
    }

    public static void setBackgroundRes( TextView view, int resId )
    {
        if ( view != null )
        {
            view.setBackgroundResource( resId );
        }
    }

    public static void setDrawableLeft( TextView view, int resId )
    {
        if ( view != null )
        {
            view.setCompoundDrawablesWithIntrinsicBounds( resId, 0, 0, 0 );
        }
    }

    public static void setPaddingDp( TextView view, int[] paddingsDp )
    {
        if ( view != null )
        {
            // Values are in dp, in setPadding order: left, top, right, bottom. Fewer than four
            // entries leave the padding unchanged.
            if ( paddingsDp != null && paddingsDp.length >= 4 )
            {
                view.setPadding( dpToPx( paddingsDp[0] ),
                        dpToPx( paddingsDp[1] ),
                        dpToPx( paddingsDp[2] ),
                        dpToPx( paddingsDp[3] ) );
            }
        }
    }

    public static void setTextOrHide( TextView view, int strResId, int strColorResId )
    {
        if ( view != null )
        {
            // A zero id hides the view with GONE so it takes no layout space; otherwise the view
            // is shown with the text and color.
            if ( strResId == 0 )
            {
                view.setVisibility( View.GONE );
            }
            else
            {
                view.setVisibility( View.VISIBLE );
                view.setText( App.getInstance().getString( strResId ) );
                view.setTextColor( App.getInstance().getResources().getColor( strColorResId ) );
            }
        }
    }

    public static void showToast( CharSequence text )
    {
        boolean isLongTime = false;
        if ( TextUtils.isEmpty( text ) )
        {
            if ( toast != null )
            {
                toast.cancel();
            }
        }
        else
        {
            // Up to 15 characters use the short duration, and longer text uses the long one.
            if ( text.length() <= 15 )
            {
                isLongTime = false;
            }
            else
            {
                isLongTime = true;
            }
            // Reusing the toast replaces the text of one already on screen instead of stacking a
            // new toast.
            if ( toast != null )
            {
                toast.setText( text );
                toast.setDuration( isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT );
            }
            else
            {
                toast = Toast.makeText( App.getInstance(),
                        text,
                        isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT );
            }
            toast.show();
        }
    }

    public static String[] splitText( String text, String splitStr )
    {
        String[] sctArray = null;
        if ( !TextUtils.isEmpty( text ) && !TextUtils.isEmpty( splitStr ) )
        {
            // All spaces are removed before splitting, and splitStr is a regex. An empty text or
            // separator gives null, not an empty array.
            text = text.replace( " ", "" );
            sctArray = text.split( splitStr );
        }
        return sctArray;
    }
}

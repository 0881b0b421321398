/*
 * A run of text with a size and a color resource, read by UiUtils when it builds spans. The only
 * public constructor rejects null text and switches the color from text_major to text_red.
 */
package com.baidu.baidulife.common.util;

import com.baidu.baidulife.R;

public final class TextPiece
{

    int textSize = 12;
    int colorRes = R.color.text_major;
    final String text;

    private TextPiece( String text )
    {
        if ( text == null )
        {
            throw new IllegalArgumentException( "text is null" );
        }
        this.text = text;
    }

    public TextPiece( String text, int textSize )
    {
        this( text );
        this.textSize = textSize;
        colorRes = R.color.text_red;
    }
}

/*
 * Holds decoded barcode text together with the raw bytes it was decoded from; toString returns the
 * text.
 */
package com.baidu.hao123.global.barcode;

public final class Result
{
    private final byte rawBytes[];
    private final String text;

    public Result(String text, byte rawBytes[])
    {
        this.text = text;
        this.rawBytes = rawBytes;
    }

    public final byte[] getRawBytes()
    {
        return rawBytes;
    }

    public final String getText()
    {
        return text;
    }

    @Override
    public final String toString()
    {
        return text;
    }
}

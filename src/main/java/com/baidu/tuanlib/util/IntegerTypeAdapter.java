/*
 * Gson adapter that reads an int from either a JSON number or a numeric string, and writes any
 * Number back as a JSON number.
 */
package com.baidu.tuanlib.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析返回数据，将字符串解析成int类型
 */
public final class IntegerTypeAdapter extends TypeAdapter<Object> {
    private static Number readInteger(final JsonReader in) throws IOException {
        Integer number = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                // nextString also accepts a number token and returns its text. An empty string is
                // read as 0, while text such as "12.5" or "abc" fails parseInt and surfaces as
                // JsonSyntaxException.
                String str = in.nextString();
                str = "".equals(str) ? "0" : str;
                number = Integer.parseInt(str);
            } catch (final NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return number;
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        return readInteger(in);
    }

    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
        out.value((Number) value);
    }
}

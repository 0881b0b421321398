/*
 * Gson adapter that reads a long from a JSON number or numeric string, treating an empty string as
 * 0 and JSON null as null.
 */
package com.baidu.tuanlib.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter<Object> {
    private static Number readLong(final JsonReader in) throws IOException {
        Long number = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                String str = in.nextString();
                str = "".equals(str) ? "0" : str;
                // Text beyond the long range, such as 9223372036854775808, or text with a
                // fraction, fails parseLong and is rethrown as JsonSyntaxException.
                number = Long.parseLong(str);
            } catch (final NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return number;
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        return readLong(in);
    }

    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // A null value reaches JsonWriter.value(Number), which writes JSON null.
        out.value((Number) value);
    }
}

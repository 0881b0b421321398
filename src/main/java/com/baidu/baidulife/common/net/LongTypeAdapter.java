package com.baidu.baidulife.common.net;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Long type adapter, used for supporting empty string for the long type value
 * Long(8byte).
 * 
 */
public final class LongTypeAdapter extends TypeAdapter<Object> {

    /**
     * Parse string value as Long(8byte).
     * 
     * @param in the JsonReader stream to parse data
     * @return Long value, or <code>null</code> data is null.
     * @throws IOException exception that parse JSon data throw
     */
    private static Number readLong(JsonReader in) throws IOException {
        Long result;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            result = null;
        } else {
            try {
                // nextString also accepts numeric tokens, so both "12" and 12 parse.
                String number = in.nextString();
                // An empty string maps to 0 instead of failing.
                if ("".equals(number)) {
                    result = Long.parseLong("0");
                } else {
                    result = Long.parseLong(number);
                }
            } catch (NumberFormatException e) {
                // Non-integer or out-of-range text such as "1.5" or "9223372036854775808" becomes
                // a JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
        return result;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readLong(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writes a number token. A null value is written as JSON null.
        out.value((Number) value);
    }
}

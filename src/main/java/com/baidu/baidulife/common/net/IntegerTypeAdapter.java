package com.baidu.baidulife.common.net;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Integer type adapter, used for supporting empty string for the integer type
 * value Integer(4byte).
 * 
 */
public final class IntegerTypeAdapter extends TypeAdapter<Object> {

    /**
     * Parse string value as Integer(4byte).
     * 
     * @param in the JsonReader stream to parse data
     * @return Integer value, or <code>null</code> data is null.
     * @throws IOException exception that parse JSon data throw
     */
    private static Number readInteger(JsonReader in) throws IOException {
        Integer result = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                // nextString also accepts numeric tokens, so both "12" and 12 parse.
                String number = in.nextString();
                // An empty string maps to 0 instead of failing.
                if ("".equals(number)) {
                    result = Integer.parseInt("0");
                } else {
                    result = Integer.parseInt(number);
                }
            } catch (NumberFormatException e) {
                // Non-integer or out-of-range text such as "1.5" or "3000000000" becomes a
                // JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
        return result;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readInteger(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writes a number token. A null value is written as JSON null.
        out.value((Number) value);
    }
    
}

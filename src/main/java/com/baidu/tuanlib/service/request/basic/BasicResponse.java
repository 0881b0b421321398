/*
 * Immutable response that holds an HTTP status, a result, the raw bytes and an optional LabeledId
 * tag for errors. isSuccess combines these into one check and treats status 0 as a result that
 * came without any network call.
 */
package com.baidu.tuanlib.service.request.basic;

import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.LabeledId;

public class BasicResponse implements ApiResponse {
    private final int statusCode;
    private final Object result;
    private final byte[] data;
    private final LabeledId tag;

    /**
     * 没有网络结果时的响应，error为null表示成功
     */
    public BasicResponse(Object result, String error) {
        // With no network result the status is 0 and a non-null error becomes a tag with id -1.
        // For example, BasicResponse(bitmap, null) succeeds, while BasicResponse(null, "bad
        // image") does not.
        this(0, result, null, error == null ? null : new LabeledId(-1, error));
    }

    public BasicResponse(int statusCode, Object result, byte[] data, LabeledId tag) {
        this.statusCode = statusCode;
        this.result = result;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public final int getStatusCode() {
        return statusCode;
    }

    @Override
    public final Object getResult() {
        return result;
    }

    @Override
    public final LabeledId getTag() {
        return tag;
    }

    @Override
    public final boolean isSuccess() {
        // Success needs a non-null result and either a 2xx status or status 0 with no tag. For
        // example, 204 with a result succeeds even when a tag is set, 0 with a tag fails, and 404
        // always fails.
        return (statusCode / 100 == 2 || (statusCode == 0 && tag == null)) && result != null;
    }

    @Override
    public final byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "status " + statusCode + (tag == null ? "" : ", " + tag);
    }
}

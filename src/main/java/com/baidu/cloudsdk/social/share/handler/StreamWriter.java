/*
 * Callback that writes content into a supplied in-memory byte stream.
 */
package com.baidu.cloudsdk.social.share.handler;

import java.io.ByteArrayOutputStream;

public interface StreamWriter
{
    void writeTo(ByteArrayOutputStream stream);
}

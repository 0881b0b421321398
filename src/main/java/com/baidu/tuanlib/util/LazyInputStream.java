/*
 * Defers opening the underlying stream until the first read, skip or available call, which obtains
 * it from the subclass's openStream. getStream keeps both the opened stream and any IOException
 * from opening, so a failed open is rethrown on every later call rather than retried.
 */
package com.baidu.tuanlib.util;

import java.io.IOException;
import java.io.InputStream;

public abstract class LazyInputStream extends InputStream {

    private InputStream stream;
    private int markCount;
    private IOException error;

    private synchronized InputStream getStream() throws IOException {
        if (error != null) {
            throw error;
        }
        if (stream == null) {
            try {
                stream = openStream();
            } catch (IOException e) {
                error = e;
                throw error;
            }
        }
        return stream;
    }

    @Override
    public int available() throws IOException {
        return getStream().available();
    }

    protected abstract InputStream openStream() throws IOException;

    @Override
    public void close() throws IOException {
        if (stream != null) {
            getStream().close();
        }
    }

    @Override
    public void mark(final int readLimit) {
        // Before the first open there is nothing to mark, so the call is ignored and the count
        // stays at zero.
        if (stream != null) {
            stream.mark(readLimit);
            markCount++;
        }
    }

    @Override
    public boolean markSupported() {
        if (stream == null) {
            return true;
        } else {
            return stream.markSupported();
        }
    }

    @Override
    public int read() throws IOException {
        return getStream().read();
    }

    @Override
    public int read(final byte[] b) throws IOException {
        return getStream().read(b);
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return getStream().read(b, off, len);
    }

    @Override
    public synchronized void reset() throws IOException {
        // With no outstanding mark (for example mark followed by one reset, then a second reset),
        // the stream is closed and dropped, and the next read calls openStream again from the
        // start. Otherwise the delegate is reset and one mark is consumed.
        if (markCount == 0) {
            final InputStream old = stream;
            stream = null;
            if (old != null) {
                old.close();
            }
        } else {
            getStream().reset();
            markCount--;
        }
    }

    @Override
    public long skip(final long n) throws IOException {
        return getStream().skip(n);
    }

}

/*
 * Input stream wrapper whose skip keeps going until every requested byte is skipped. When the
 * wrapped stream skips none, it falls back to reading a single byte.
 */
package com.mivorio.dev3.app1625;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingStreamB extends FilterInputStream {
    public SkippingStreamB(InputStream in) {
        super(in);
    }

    // Keeps skipping until count bytes are gone or the stream ends.
    @Override

    public final long skip(long count) throws IOException {
        long bytesSkipped = 0L;
        while (bytesSkipped < count) {
            long skipped = in.skip(count - bytesSkipped);
            // A zero skip does not prove end of stream, so one byte is read to check: -1 stops the
            // loop, and anything else counts as one byte skipped.
            if (skipped == 0L) {
                if (read() < 0) {
                    break;
                }
                skipped = 1L;
            }
            bytesSkipped += skipped;
        }
        return bytesSkipped;
    }
}

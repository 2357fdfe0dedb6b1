package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shared stream-reading helpers. */
public final class StreamUtils {

    /** Read an entire stream into a byte array. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] tmp = new byte[4096];
        int n;
        // read returns -1 only at end of stream, so a zero-byte read writes nothing and the loop
        // reads again.
        while ((n = in.read(tmp, 0, tmp.length)) >= 0) {
            buf.write(tmp, 0, n);
        }
        return buf.toByteArray();
    }

    /** Read up to {@code count} bytes into {@code buffer}, stopping early at end of stream; returns the number read. */
    public static int readFully(InputStream in, byte[] buffer, int count) throws IOException {
        int done = 0, off = 0;
        // count must not exceed buffer.length, and a count of 0 returns 0 without reading.
        while (done < count) {
            int n = in.read(buffer, off, count - done);
            if (n < 0) break;
            done += n;
            off += n;
        }
        return done;
    }
}

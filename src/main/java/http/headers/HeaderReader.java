/*
 * Reads HTTP header lines from a buffered source up to the blank line that ends them, adding each
 * line to an OkHttp Headers builder. One byte budget limits the total length of all lines.
 */
package http.headers;

import okhttp3.Headers;

import java.io.IOException;

import okio.BufferedSource;

public final class HeaderReader {
   public final BufferedSource readHeaders;
   // bytes still allowed for all header lines together
   public long budget;

   public HeaderReader(BufferedSource source) {
      this.readHeaders = source;
      // 262144 is 256 KiB, shared by every read on this reader.
      this.budget = 262144L;
   }

   public final Headers read() throws IOException {
      Headers.Builder builder = new Headers.Builder();

      while(true) {
         // readUtf8LineStrict throws EOFException if no line end appears within the remaining
         // budget.
         String line = this.readHeaders.readUtf8LineStrict(this.budget);
         // Subtracts the line's length without its terminator, so the budget keeps shrinking
         // across header lines.
         this.budget -= (long)line.length();
         if (line.length() == 0) {
            return builder.build();
         }

         // Headers.Builder.add expects a line in name: value form.
         builder.add(line);
      }
   }
}

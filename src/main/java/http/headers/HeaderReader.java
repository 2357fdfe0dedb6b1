package http.headers;

import f9.t;

import java.io.IOException;

import t9.i_2;

public final class HeaderReader {
   public final i_2 readHeaders;
   // bytes still allowed for all header lines together
   public long budget;

   public HeaderReader(i_2 source) {
      this.readHeaders = source;
      this.budget = 262144L;
   }

   /**
    * Collects lines until the first empty one. Each line's length is subtracted from budget, which
    * carries over between calls on this reader.
    */
   public final t read() throws IOException {
      t.a_2 builder = new t.a_2();

      while(true) {
         String line = this.readHeaders.D(this.budget);
         this.budget -= (long)line.length();
         if (line.length() == 0) {
            return builder.d();
         }

         builder.b(line);
      }
   }
}

package app.constants;

import x9.t;

public final class AppConstants {
   /**
    * Always 0, assigned in the static block next to the reads below.
    */
   public static final int DEFAULT_MODE;

   static {
      DEFAULT_MODE = 0;
      // the referenced values are read but not used
      t identifier = ca.a_2.a;
      int number = da.c_2.a;
      t identifierCopy = ca.a_2.a;
      t identifierAgain = ca.a_2.a;
   }
}

package com.telrotro.app;

public abstract class StyleIds {
   /**
    * The field is static but not final, so any code can reassign it at run time.
    */
   public static int styleA = 2132018454;
}

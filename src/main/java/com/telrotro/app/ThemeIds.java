package com.telrotro.app;

public abstract class ThemeIds {
   /**
    * The field is static but not final, so any code can reassign it at run time.
    */
   public static int themeA = 2132148307;
}

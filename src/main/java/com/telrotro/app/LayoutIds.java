package com.telrotro.app;

public abstract class LayoutIds {
   /**
    * The fields are static but not final, so any code can reassign them at run time.
    */
   public static int layoutA = 2131558521;
   public static int layoutB = 2131558579;
}

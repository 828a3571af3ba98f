package com.telrotro.app;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class LayoutIds {
   /**
    * The fields are static but not final, so any code can reassign them at run time.
    */
   public static int layoutA = 2131558521;
   public static int layoutB = 2131558579;

    // Names that the code reads, joined to the app's resources.
    public static int ratingCard = R.layout.rating_card;
    public static int shimmerItem = R.layout.shimmer_item;
}
